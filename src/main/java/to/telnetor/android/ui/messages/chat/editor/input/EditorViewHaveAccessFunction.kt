/*
 * Wraps a PaidEditor as a (PaidEditorEvent) -> Unit function that passes each invoked event
 * unchanged to its obtainEvent.
 */
package to.telnetor.android.ui.messages.chat.editor.input

import to.telnetor.android.ui.messages.chat.editor.paid.PaidEditor
import to.telnetor.android.ui.messages.chat.editor.paid.PaidEditorEvent

internal class EditorViewHaveAccessFunction(private val receiver: PaidEditor) :
    (PaidEditorEvent) -> Unit {
    override fun invoke(event: PaidEditorEvent) = receiver.obtainEvent(event)
}

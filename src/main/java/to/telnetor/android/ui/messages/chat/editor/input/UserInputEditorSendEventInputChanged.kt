/*
 * Signals an input change by emitting Unit into the editor's _inputChanged flow.
 */
package to.telnetor.android.ui.messages.chat.editor.input

internal suspend fun UserInputEditor.sendEventInputChanged() {
    _inputChanged.emit(Unit)
}

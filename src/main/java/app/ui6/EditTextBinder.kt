/*
 * Update callback for a CustomEditText hosted in Compose. It applies the current enabled flag,
 * alpha, hint and callbacks to the view, then brings the view's text and selection in line with
 * textState. It also stores the view in state so other holders of that state can reach it.
 */
package app.ui6

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import to.telnetor.android.ui.components.CustomEditText

class EditTextBinder(
    val enabled: Boolean,
    val alpha: Float,
    val hint: String,
    val onSelectionChanged: (Int, Int) -> Unit,
    val onBackEvent: () -> Unit,
    val onKeyEvent: (Int, KeyEvent) -> Boolean,
    val textState: AndroidTextField,
    val state: MutableState<CustomEditText?>,
) : (CustomEditText) -> Unit {
    override fun invoke(view: CustomEditText) {
        state.value = view
        view.isEnabled = enabled
        view.alpha = alpha
        // The hint is reassigned only when it differs, so an unchanged hint causes no view update.
        if (view.hint != hint) {
            view.hint = hint
        }
        view.setOnSelectionChangedCallback(onSelectionChanged)
        view.setOnBackEventCallback(onBackEvent)
        view.setOnKeyCallback(onKeyEvent)
        val viewStr = view.text?.toString()
        val composeStr = textState.text.toString()
        // The programmatic-change flag is raised around the copy so TextChangeWatcher ignores it
        // and does not echo the value back.
        if (viewStr != composeStr) {
            view.setProgrammaticChange(true)
            val editable = view.editableText
            editable.replace(0, editable.length, textState.text)
            val sel = textState.selection
            // Selection bounds are clamped to the new length. For example, a 12..12 selection
            // against 5 characters becomes 5..5.
            view.setSelection(
                sel.start.coerceIn(0, editable.length),
                sel.end.coerceIn(0, editable.length),
            )
            view.setProgrammaticChange(false)
        }
    }
}

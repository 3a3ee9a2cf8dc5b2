/*
 * Pushes external text into a text field state only when it differs, either moving the cursor to
 * the end or keeping the current selection.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

suspend fun TextStateSync(text : String, cursorPosition: Boolean, state : MutableState<TextFieldValue>){
    // For example, "ab" becoming "abc" with the flag set leaves the cursor at 3, and any earlier
    // selection is dropped.
    if (text != state.value.text && cursorPosition) {
        state.value = TextFieldValue(text, TextRange(text.length))
    } else if (text != state.value.text) {
        state.value = state.value.copy(text = text)
    }
}

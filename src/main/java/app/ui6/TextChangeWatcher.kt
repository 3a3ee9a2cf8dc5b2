/*
 * Turns each user edit in a CustomEditText into an AndroidTextField snapshot of the text, the
 * selection and the changed range, and passes it to onChange.
 */
package app.ui6

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import androidx.compose.ui.text.TextRange
import to.telnetor.android.ui.components.CustomEditText

class TextChangeWatcher(
    val editText: CustomEditText,
    val onChange: (AndroidTextField) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Edits made while the programmatic-change flag is set, such as EditTextBinder's sync, are
        // skipped so they are not reported back.
        if (editText.programmaticChange) return
        val newText = SpannableStringBuilder.valueOf(s)
        val selection = TextRange(editText.selectionStart, editText.selectionEnd)
        // Holds the callback's start, removed length and inserted length. For example, typing one
        // letter at index 3 gives 3, 0, 1.
        val change = TextChange(start, before, count)
        onChange(AndroidTextField(newText, selection, change))
    }

    override fun afterTextChanged(s: Editable?) = Unit
}

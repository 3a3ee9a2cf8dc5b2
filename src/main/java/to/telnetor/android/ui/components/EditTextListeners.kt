package to.telnetor.android.ui.components

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

// Listeners AndroidTextEdit sets on its CustomEditText.

/** Reports focus gained (true) or lost (false). */
internal class FocusListener(private val onFocusChanged: (Boolean) -> Unit) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        onFocusChanged(hasFocus)
    }
}

/** Runs onClick when the edit text is tapped. */
internal class ClickListener(private val view: CustomEditText, private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick()
    }
}

/** After each edit, reports the view's text and selection as a TextFieldValue. */
internal class TextWatcherAdapter(
    private val view: CustomEditText,
    private val onValueChange: (TextFieldValue) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        onValueChange(TextFieldValue(s?.toString() ?: "", TextRange(view.selectionStart, view.selectionEnd)))
    }
}

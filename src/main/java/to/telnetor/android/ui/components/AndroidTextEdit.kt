/*
 * An inflated CustomEditText is hosted inside Compose. Its focus, click, text, selection and back
 * events are wired to the caller's lambdas when the view is created. On each update the Compose
 * value is pushed into the view, and the soft keyboard is optionally raised. Text flows in both
 * directions: typing reaches onValueChange through the watcher, and the resulting value returns
 * through update.
 */
package to.telnetor.android.ui.components

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.viewinterop.AndroidView

import to.telnetor.mobile.R

@Composable
fun AndroidTextEdit(
    value: TextFieldValue,
    hint: String,
    showKeyboard: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    onSelectionChanged: (Int, Int) -> Unit,
    onFocusChanged: (Boolean) -> Unit = {},
    onBackEvent: () -> Unit = {},
) {
    // The factory runs only when the view is created, so the hint and every listener keep the
    // values from that first call.
    AndroidView(
        factory = { context ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.default_edit_text, null) as CustomEditText
            view.apply {
                onFocusChangeListener = FocusListener(onFocusChanged)
                this.hint = hint
                requestFocus()
                setOnClickListener(ClickListener(this, onClick))
                addTextChangedListener(TextWatcherAdapter(this, onValueChange))
                onSelectionChangedCallback = onSelectionChanged
                onBackEventCallback = onBackEvent
            }
        },
        modifier = modifier,
        update = {
            if (showKeyboard) {
                // A failure while getting or using the input method service is printed and
                // ignored, so the text sync below still runs.
                try {
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // While showKeyboard is true, onClick fires on every update pass, not only on real
                // taps.
                onClick()
            }
            if (it.text.toString() != value.annotatedString.toString()) {
                // The text is replaced only when it differs from the view's current text. This
                // keeps the echo of the user's own typing from resetting the cursor.
                it.setText(value.annotatedString)
                it.text?.let { editable ->
                    if (value.selection.end >= editable.length) {
                        // A selection ending at or past the new length is clamped to the end. For
                        // example, text "abc" with selection 5..5 puts the cursor at 3.
                        it.setSelection(editable.length)
                    } else {
                        it.setSelection(value.selection.start, value.selection.end)
                    }
                }
            }
        }
    )
}

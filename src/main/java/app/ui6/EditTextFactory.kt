/*
 * Builds the CustomEditText shown inside Compose. It inflates layoutRes, stores the view in state,
 * colors the text for the current theme and connects focus, click, text and key listeners to the
 * supplied lambdas. Text edits reach onTextChanged through TextChangeWatcher, and key presses
 * reach onKey through KeyEventForwarder.
 */
package app.ui6

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.MutableState
import app.theme.AppTheme
import to.telnetor.android.R
import to.telnetor.android.ui.components.CustomEditText

class EditTextFactory(
    val layoutRes: Int,
    val inputType: Int,
    val maxLines: Int?,
    val alpha: Float,
    val hint: String,
    val state: MutableState<CustomEditText?>,
    val onFocusChanged: (Boolean) -> Unit,
    val onClick: () -> Unit,
    val onTextChanged: (AndroidTextField) -> Unit,
    val onKey: (Int, KeyEvent) -> Boolean,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // The layout is inflated with a null parent. The cast throws ClassCastException if the
        // layout's root is not a CustomEditText.
        val view = LayoutInflater.from(context).inflate(
            layoutRes,
            null,
        ) as CustomEditText
        state.value = view
        // Every view created here gets this same fixed id.
        view.id = R.id.compose_edit_text
        // The text color is chosen only here at creation. EditTextBinder does not update it, so it
        // stays the same if the theme changes later.
        view.setTextColor(
            context.resources.getColor(
                if (AppTheme.isDark) {
                    R.color.colorTextDark
                } else {
                    R.color.colorTextLight
                },
                null,
            ),
        )
        // A negative inputType keeps the layout's own input type, and a null maxLines keeps its
        // max lines.
        if (inputType >= 0) view.inputType = inputType
        maxLines?.let { view.maxLines = it }
        view.alpha = alpha
        view.hint = hint
        view.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        view.setOnClickListener { onClick() }
        view.addTextChangedListener(
            TextChangeWatcher(
                editText = view,
                onChange = onTextChanged,
            ),
        )
        view.setOnKeyListener(
            KeyEventForwarder(
                handler = onKey,
            ),
        )
        return view
    }
}

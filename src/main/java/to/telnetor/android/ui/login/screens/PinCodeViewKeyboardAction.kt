package to.telnetor.android.ui.login.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Action to focus the pin code view and hide the keyboard.
 */
private class PinCodeViewKeyboardAction(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        // Focus moves first, then the keyboard is hidden. With a null controller, only focus
        // changes.
        focusRequester.requestFocus()
        keyboardController?.hide()
    }
}

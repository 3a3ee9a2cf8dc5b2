/*
 * Moves focus to the requester, then hides the soft keyboard 150 ms later; a null controller skips
 * the hide.
 */
package app.country

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

internal suspend fun DelayedHide(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.requestFocus()
    delay(150L)
    keyboardController?.hide()
}

package to.telnetor.android.ui.login.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Effect that requests focus for the pin code input when launched.
 */
private class PinCodeViewFocusEffect(
    private val focusRequester: FocusRequester,
) {
    suspend operator fun CoroutineScope.invoke() {
        // This runs once each time the effect starts, not on every recomposition.
        focusRequester.requestFocus()
    }
}

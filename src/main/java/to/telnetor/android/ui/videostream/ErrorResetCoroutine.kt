/*
 * Suspends until it is cancelled and then resets keyboard-related state: it zeroes the keyboard
 * height, reports 0 dp to the listener if one is set, and sends a keyboard-hidden event.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import app.smile.ChangeKeyboardVisibility
import app.smile.SpacePanelHeightState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

class ErrorResetCoroutine(
    private val errorState: State<SpacePanelHeightState>,
    private val listenerState: State<((Dp) -> Unit)?>,
    private val eventState: State<(KeyboardSpaceEventWrap) -> Unit>
) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        try {
            // awaitCancellation never returns normally, so the finally block runs only on
            // cancellation. The states are read at that moment, so the latest listener and event
            // handler are used.
            awaitCancellation()
        } finally {
            errorState.value.keyboardHeight.value = 0f
            listenerState.value?.invoke(Dp(0f))
            eventState.value.invoke(KeyboardSpaceEventWrap(ChangeKeyboardVisibility(false)))
        }
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}

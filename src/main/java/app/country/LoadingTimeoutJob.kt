/*
 * Shrinks a PhoneCountryState's scale to zero over 800 ms. A sibling coroutine fires the action
 * 400 ms in, halfway through the animation.
 */
package app.country

import androidx.compose.animation.core.tween
import app.dispatch.ActionThunk
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadingTimeoutJob(
    private val state: PhoneCountryState,
    private val action: ActionThunk,
    private val loadingState: MutableState<PhoneCountryState?>,
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch { DelayedAction(action).run() }
        try {
            state.scale.animateTo(0f, tween(800))
        } finally {
            // Cleared in finally so the loading state resets even when the animation is cancelled.
            loadingState.value = null
        }
    }
}

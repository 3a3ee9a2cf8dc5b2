/*
 * Calls action 300 ms later if enabled is true; the flag isn't rechecked after the wait.
 */
package app.profile.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

public suspend fun DelayedInvokeJob(
    action: () -> Unit,
    enabled: MutableState<Boolean>
) {
    if (enabled.value) {
        delay(300)
        action()
    }
}

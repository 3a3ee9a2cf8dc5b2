/*
 * Runs two collectors over stdState: a launched one feeds alpha.g a value derived from
 * stdState.b(), while the calling coroutine waits on stdState.a() and calls the current dismiss
 * callback on each true.
 */
package to.telnetor.android.ui

import androidx.compose.material3.Q_2
import androidx.compose.runtime.J0
import androidx.compose.runtime.X_2
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend inline fun animateSwipeToDismissAdapter(
    scope: CoroutineScope,
    stdState: Q_2,
    alpha: X_2,
    onDismissUpd: J0<() -> Unit>,
) {
    // Launched in scope so it runs alongside the second collect, which suspends the caller.
    scope.launch {
        snapshotFlow {
            stdState.b()
        }.collect {
            // Falls linearly from 1 at b = 0 to 0 at b = 0.6: b = 0.3 gives (0.6 - 0.3) / 0.6 =
            // 0.5, and any b of 0.6 or more gives 0.
            alpha.g(
                if (it.b < 0.6f) (0.6f - it.b) / 0.6f
                else 0f
            )
        }
    }
    snapshotFlow {
        stdState.a()
    }.collect {
        if (it) {
            // The callback is read at each true value, so the newest one is used.
            onDismissUpd.a().invoke()
        }
    }
}

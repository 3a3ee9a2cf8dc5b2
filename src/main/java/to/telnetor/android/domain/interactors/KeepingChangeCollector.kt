/*
 * Logs each enabled or disabled change; while enabled, it starts keeping on the owner and holds
 * until the coroutine is cancelled, then resets the current holder's UI state under the owner's
 * lock.
 */
package to.telnetor.android.domain.interactors

import helpers.getDiagnosticsLogger
import kotlinx.coroutines.awaitCancellation

internal class KeepingChangeCollector(
    private val owner: VideoStreamKeeper,
) {
    suspend operator fun invoke(is_enabled: Boolean) {
        getDiagnosticsLogger().reportEvent(
            perfType = "VidStream.KeepingChange",
            source = owner.tag,
            details = "$is_enabled",
        )
        if (!is_enabled) {
            return
        }
        try {
            owner.startKeeping()
            // Never returns normally, so the finally block runs only on cancellation.
            awaitCancellation()
        } finally {
            // Reset the current holder's state once keeping stops
            synchronized(owner.lock) {
                owner.currentStream?.second?.let { holder ->
                    holder.state.value = VideoStreamUiGlobalState()
                }
            }
        }
    }
}

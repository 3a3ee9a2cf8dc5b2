package app.videoview

import androidx.lifecycle.Lifecycle
import keepalive.KeepAliveHandle
import kotlin.Pair
import to.telnetor.android.utils.KeepMode

/**
 * Maps (lifecycle, keep strategy) to a keep-alive mode and holds [keepAliveHandle] in it, or
 * releases the handle when no mode applies. Returns whether the handle is held.
 */
class KeepModeMapper(
    private val keepAliveHandle: KeepAliveHandle,
) : suspend (Pair<Lifecycle.State, KeepStrategy>) -> Boolean {

    override suspend fun invoke(item: Pair<Lifecycle.State, KeepStrategy>): Boolean {
        val (lifecycle, strategy) = item
        // Only STARTED or RESUMED counts as foreground here.
        val mode = if (lifecycle.isAtLeast(Lifecycle.State.STARTED)) {
            when (strategy) {
                is ActiveKeepStrategy -> KeepMode.ACTIVE
                is TimeoutKeepStrategy -> KeepMode.ACTIVE
                // These strategies never hold the handle, in any lifecycle state.
                NoKeepStrategy, ReleasedKeepStrategy -> null
            }
        } else {
            // In the background a timeout strategy drops to TIMEOUT, and an active one stays
            // ACTIVE only with keepActiveInBackground.
            when (strategy) {
                is TimeoutKeepStrategy -> KeepMode.TIMEOUT
                is ActiveKeepStrategy -> if (strategy.keepActiveInBackground) KeepMode.ACTIVE else KeepMode.TIMEOUT
                NoKeepStrategy, ReleasedKeepStrategy -> null
            }
        }
        // A null mode releases the handle, so it is held only while some mode applies.
        return if (mode != null) {
            keepAliveHandle.hold(mode)
            true
        } else {
            keepAliveHandle.release()
            false
        }
    }
}

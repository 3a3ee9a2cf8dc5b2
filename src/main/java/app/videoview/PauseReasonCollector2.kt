/*
 * Maps each emitted value to a Boolean in the holder's state. When kind is 0 the value is read as
 * a nullable PauseReason; for any other kind it is read as a PlayerState2.
 */
package app.videoview

import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.ui.videoview.PauseReason

class PauseReasonCollector2(
    private val owner: PlayerStateHolder,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                owner.state.value = (value as PauseReason?) != null
            }
            else -> {
                val playerState = value as PlayerState2
                // The state is true for initial, loading or stopped states, and for a WorkingState
                // only while it is not active; any other subtype throws.
                owner.state.value = playerState == PlaybackInitial ||
                    playerState == PlaybackLoading ||
                    playerState is StoppedState ||
                    when (playerState) {
                        is WorkingState -> !playerState.isActive
                        else -> throw NoWhenBranchMatchedException()
                    }
            }
        }
    }
}

/*
 * Calls animation.settle each time the player's input animation starts or stops; collectLatest
 * cancels a settle still running when that flag flips again.
 */
package app.videoview

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

internal class ScrollSettleCoroutine(val animation: ScrollAnimationState,
    val player: PlayerInputController,
    private val owner: InAppPipOffsetData) {

    suspend operator fun invoke() {
        snapshotFlow { player.inputStateCopy.isRunning }
            .collectLatest { running ->
                animation.settle(player, owner, running)
            }
    }
}

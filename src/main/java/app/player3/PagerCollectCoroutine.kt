/*
 * Feeds a progress value into animatable. A snapshot flow reads EntityDeleteAdapter(player, 2),
 * drops repeated values and hands each change to a ProgressAnimator built on animatable.
 */
package app.player3

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import app.download.TelnetorAudioPlayer
import app.ui.paging.ProgressAnimator
import kotlinx.coroutines.flow.distinctUntilChanged

class PagerCollectCoroutine(
    val player: TelnetorAudioPlayer,
    val animatable: MutableFloatState
) {
    suspend fun collectProgress() {
        snapshotFlow(
            EntityDeleteAdapter(
                player,
                2
            )
        ).distinctUntilChanged().collect(ProgressAnimator(animatable, 2))
    }
}

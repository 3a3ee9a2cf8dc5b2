/*
 * If pauseOnClose is set, pauses the player of the fully visible item, then always calls u on
 * navController.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.runtime.MutableState
import androidx.navigation.n_2

internal suspend fun vkVideoCloseRunner(
    closeState: VkVideoCloseState,
    navController: n_2,
    viewState: MutableState<VkVideoView?>,
) {
    if (closeState.pauseOnClose) {
        viewState.value?.fullyVisibleItem?.value?.player?.pause()
    }
    navController.u()
}

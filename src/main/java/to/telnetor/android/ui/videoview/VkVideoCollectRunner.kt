/*
 * Collects snapshotFlow of the view into a VkVideoUiCollector built from the UI state holder, the
 * mode and the fullscreen-exit pause setting.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.runtime.snapshotFlow

internal suspend fun vkVideoCollectRunner(
    currentViewState: VkVideoView,
    uiStateHolder: VkVideoUiStateHolder,
    mode: VkVideoViewMode,
    pauseOnExitFromFullscreen: Boolean,
) = snapshotFlow {
    currentViewState
}.collect(
    VkVideoUiCollector(
        uiStateHolder,
        mode,
        pauseOnExitFromFullscreen,
        currentViewState,
    )
)

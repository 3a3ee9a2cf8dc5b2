/*
 * Starts playback at most once per view. A fully visible item starts directly; otherwise, if the
 * visibility scope is active, it sends an AUTO start request.
 */
package to.telnetor.android.ui.videoview

import kotlinx.coroutines.isActive

internal suspend fun autoStartRunner(view: VkVideoView) = with(view) {
    val fullyVisible = fullyVisibleItem.value
    val isViewFullyVisible = visibilityScope?.isActive ?: false
    // This flag is set before any start is tried, even when nothing starts.
    autoStartChecked = true
    if (!autoStarted) {
        if (fullyVisible != null) {
            autoStarted = true
            start(fullyVisible)
        } else if (isViewFullyVisible) {
            autoStarted = true
            onStartRequest(this, VkVideoViewState.StartRequest.AUTO)
        }
    }
}

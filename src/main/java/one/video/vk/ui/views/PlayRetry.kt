/*
 * Retry action that replays the view's current video, but only when one is bound and no
 * restriction applies.
 */
package one.video.vk.ui.views

internal class PlayRetry(
    private val view: VKVideoView
) : () -> Unit {
    override fun invoke() {
        val videoObject = view.currentVideo
        when (videoObject != null && !view.binding.restrictionView.checkRestriction(videoObject)) {
            true -> view.play()
            else -> null
        }
    }
}

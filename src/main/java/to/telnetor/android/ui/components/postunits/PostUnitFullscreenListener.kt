package to.telnetor.android.ui.components.postunits

import android.view.View
import android.view.ViewGroup
import fullscreen.FullscreenHandler
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.VkVideoWrapper

/**
 * The wrapper's fullscreen listener while its video sits in a post (OkVideoUnitView): going
 * fullscreen takes the video view out of the post's container, so the fullscreen screen
 * (VideoViewScreen, which then sets its own listener) can host it; the post's AndroidView puts it
 * back once the wrapper is no longer fullscreen.
 */
class PostUnitFullscreenListener(
    private val unit: PostUnit,
    private val videoWrapper: VkVideoWrapper,
    private val video: View,
) : FullscreenHandler.Listener {
    override fun onFullscreenChanged(fullscreen: Boolean) {
        // Only the post whose unit the wrapper plays gives its view away.
        if (fullscreen && videoWrapper.post?.id == unit.id) {
            (video.parent as? ViewGroup)?.removeView(video)
        }
    }
}

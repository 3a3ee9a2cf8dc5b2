/*
 * Builds a single string of key=value pairs from the unit's id, vid, width and height, the stored
 * mode and flags, currentOrientation and the owner's pendingToken value, read when invoke runs.
 */
package app.videoview

import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.VkVideoViewMode

/**
 * One-line dump of a [PostUnit] plus the current screen / player context.
 */
class VideoStateDescriber(
    @JvmField val unit: PostUnit,
    @JvmField val mode: VkVideoViewMode,
    @JvmField val isAutoStart: Boolean,
    @JvmField val pauseOnExitFromFullscreen: Boolean,
    @JvmField val currentOrientation: Int,
    @JvmField val owner: FallbackPreviewController
) : () -> Any {

    override fun invoke(): Any {
        val post = unit

        val unitId = post.id

        val vid = post.vid

        val width = post.width
        val height = post.height

        // Square units count as horizontal, e.g. 1080 by 1080 gives true; only a height greater
        // than the width gives false.
        val isHorizontal = post.width >= post.height

        val requestedOrientation =
            owner.pendingToken.value

        return """unitId=$unitId, vid=$vid, mode=$mode, isAutoStart=$isAutoStart, pauseOnExitFromFullscreen=$pauseOnExitFromFullscreen, width=$width, height=$height, isHorizontal=$isHorizontal, currentOrientation=$currentOrientation, requestedLandscapeOrientation=$requestedOrientation"""
    }
}

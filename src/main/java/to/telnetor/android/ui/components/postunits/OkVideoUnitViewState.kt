/*
 * Holds the UI state for one post unit's video: a Compose flag for whether it is playing, a lazily
 * built b_2 object filled from the unit's stream URLs and live flag, and a lazily chosen
 * VkVideoWrapper. Both lazy values are computed on first read without synchronization
 * (LazyThreadSafetyMode.NONE), so they must only be read from one thread.
 */
package to.telnetor.android.ui.components.postunits

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import kotlin.LazyThreadSafetyMode
import one.video.vk.b_2
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.VkVideoWrapper

internal class OkVideoUnitViewState(
    val context: Context,
    val unit: PostUnit
) {
    /**
     * Starts false; because it is a mutableStateOf, composables that read it recompose when it is
     * written.
     */
    val playingState = mutableStateOf(false)

    val videoObject by lazy(LazyThreadSafetyMode.NONE) {
        b_2().apply {
            p = ""
            // vid is read but not stored in the video object
            unit.vid
            h = unit.mpeg240Url
            i = unit.mpeg360Url
            j = unit.mpeg480Url
            k = unit.mpeg720Url
            l = unit.mpeg1080Url
            m = unit.mpeg1440Url
            n = unit.mpeg2160Url
            c = unit.live
            d = unit.hlsUrl
            o = unit.hlsLivePlaybackUrl
            e = unit.dashUrl
        }
    }

    // Reuses the shared wrapper when it already shows this video
    val videoWrapper by lazy(LazyThreadSafetyMode.NONE) {
        // The shared wrapper's view tag is compared with this unit's vid, so reuse depends on that
        // tag having been set to the video's vid.
        if (VkVideoWrapper.activeWrapper?.videoView?.tag == unit.vid) {
            VkVideoWrapper.activeWrapper!!
        } else {
            // If the tags differ, a new wrapper is built from this context and unit.
            VkVideoWrapper(context, unit)
        }
    }
}

/*
 * Lists what may happen to the recently watched record when playback starts.
 */
package to.telnetor.android.ui.videoview

import androidx.annotation.Keep

@Keep
enum class VkVideoRecentlyWatchedOnStartAction {
    NONE,

    UPDATE,

    ADD_PENDING_UPDATE
}

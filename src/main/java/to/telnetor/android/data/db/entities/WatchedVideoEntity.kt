/*
 * Entity of type "WatchedVideos" that keeps a video's playback position, starting at zero.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import entity.BaseEntity

@Keep
class WatchedVideoEntity : BaseEntity() {

    override val entityType: String
        get() = "WatchedVideos"

    /**
     * Позиция воспроизведения видео
     */
    public var position: Long = 0L
}

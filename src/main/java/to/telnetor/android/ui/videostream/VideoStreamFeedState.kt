/*
 * Immutable per-stream data: blog id, name and avatar, stream ids, ended and online flags, and
 * like status and count. Start info, unit, teaser and unavailability effect are nullable.
 */
package to.telnetor.android.ui.videostream

import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.entities.PostUnit

data class VideoStreamFeedState(
    val blogServerId: String,
    val streamServerId: String,
    val streamId: Long,
    val blogName: String,
    val blogAvatar: PhotoEntity,
    val isEnded: Boolean,
    val isOnline: Boolean,
    val startInfo: StreamFlag?,
    val streamUnit: PostUnit?,
    val isLiked: Boolean,
    val likeCount: Int,
    val teaser: VideoStreamTeaser?,
    val unavailability: VideoStreamEffect?,
)

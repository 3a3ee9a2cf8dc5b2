package to.telnetor.android.ui.videostream

import app.cache.entities.PhotoEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.SocialLinkResponse

/**
 * Loaded screen data; unit, start info, teaser, start time and daUrl may be null when absent.
 * socialLinks are the blog's links as stored with it (the blog response's list).
 */
data class Content(
    val screenStatName: String,
    val blogServerId: String,
    val blogName: String,
    val blogAvatar: PhotoEntity,
    val streamServerId: String,
    val streamTitle: String,
    val streamUnit: PostUnit?,
    val startInfo: StreamFlag?,
    val teaser: VideoStreamTeaser?,
    val isChatAvailable: Boolean,
    val isLiked: Boolean,
    val description: List<Any>,
    val subscribersCount: Int,
    val startTime: Long?,
    val daUrl: String?,
    val socialLinks: List<SocialLinkResponse>,
)

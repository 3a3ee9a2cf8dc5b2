package app.blog.viewstate

import app.util.CursorUtil
import app.blog.model.SortOrder
import app.cache.entities.Blog
import app.cache.entities.SyncableEntity
import to.telnetor.android.ui.videostream.VideoStreamFeedState

/**
 * Screen state for an author's blog. The nullable blog can be absent while blogId is set, so code
 * needing the blog's server id must handle null from getBlogServerId.
 */
data class AuthorViewState(
    val blogId: SyncableEntity,
    val title: String,
    val popupItems: List<PopupItem<PopupAction>>,
    val description: String,
    val avatarUrl: String,
    val coverUrl: String,
    val subscribersCount: Int,
    val postsCount: Int,
    val showFollowButton: Boolean,
    val showSubscribeButton: Boolean,
    val isSubscribed: Boolean,
    val isPaidSubscriber: Boolean,
    val isOwner: Boolean,
    val isAlien: Boolean,
    val canSendDonate: Boolean,
    val hasSubscriptionLevels: Boolean,
    val hasTargets: Boolean,
    val aboutAuthor: List<PopupItem<PopupAction>>,
    val subState: CursorUtil,
    val blog: Blog?,
    val showChatButton: Boolean,
    val showNewPostButton: Boolean,
    val viewType: FeedSection,
    val order: SortOrder,
    val videoStream: VideoStreamFeedState?,
    val socialLinks: List<SocialLinksPopupItem>
) {
    /**
     * The server id is the blog's url field, and it is null whenever blog is null.
     */
    fun getBlogServerId(): String? = blog?.url
}

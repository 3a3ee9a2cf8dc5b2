/*
 * Holds one immutable snapshot of an author's blog screen: profile texts and images, counters, the
 * flags that decide which buttons and menus show, the about section, the chosen feed section and
 * sort order, an optional video stream and social links. Being a data class, each change is made
 * with copy, and equality lets unchanged snapshots be compared.
 */
package app.blog.viewstate

import app.ui.compose.PopupMenuItem
import app.blog.model.SortOrder
import app.cache.entities.Blog
import app.cache.entities.SyncableEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.SocialLinkResponse
import to.telnetor.android.ui.videostream.VideoStreamFeedState

data class AuthorViewState(
    val blogId: SyncableEntity,
    val title: String,
    val popupItems: List<PopupMenuItem>,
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
    val aboutAuthor: List<PostUnit>,
    val subState: ContentState,
    val blog: Blog?,
    val showChatButton: Boolean,
    val showNewPostButton: Boolean,
    val viewType: FeedSection,
    val order: SortOrder,
    val videoStream: VideoStreamFeedState?,
    val socialLinks: List<SocialLinkResponse>
) {
    /**
     * Uses the loaded blog's url as its server id, so this stays null until blog is set.
     */
    fun getBlogServerId(): String? = blog?.url
}

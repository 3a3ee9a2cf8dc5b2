/*
 * Turns one stored feed post, together with its author, blog, avatar, tags and poll, into the view
 * state for a post screen. mapPost parses the stored body once and uses it both for the paragraphs
 * and for the video id set. It then builds the header and footer states and wraps everything
 * together with the source entity. handleEvent is an untyped entry point that only casts its
 * argument and delegates to mapPost.
 */
package post.ui

import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.User
import app.comment.actions.PostScreenViewState
import app.comment.actions.PostViewState
import app.ui.helpers.AppHelpers
import app.photo.DateUtils
import app.post2.PostFooterViewState
import app.post2.PostHeaderViewState
import app.post2.PostUiState
import app.reactions2.ReactionCounts
import app.stream.PostContentConverter
import app.ui.compose.PopupMenuItems
import app.video.FeedPostCompositeEntity
import kotlinx.collections.immutable.toPersistentSet
import to.telnetor.android.ui.components.poll.toPollState
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.network.models.MediaType

class PostItemMapper(
    val currentUserServerId: String,
    val app: App
) {

    fun mapPost(from: FeedPostCompositeEntity): PostScreenViewState {
        val post = from.post
        val content = PostContentConverter.parseStoredContent(post.postData, null)
        // The user, blog and avatar are required here; if any of them is null, this line or the
        // header below throws NullPointerException.
        val user: User = from.user!!
        val fromCurrentUser = user.serverId == currentUserServerId
        // When a slug is present, the description gets a middle-dot separator followed by the
        // post_teaser_slug string, so it reads as the relative time, a dot and that label; with no
        // slug, nothing is appended.
        val footer = if (post.slug != null) " \u00b7 " + app.getString(R.string.post_teaser_slug) else ""
        val blog: Blog = from.blog!!
        // Verified blogs and watermarked posts pass an empty tag list to the reaction counts.
        val tags = if (blog.isVerified || post.isWatermarked) emptyList()
        else blog.tags
        val headerState = PostHeaderViewState(
            blogUrl = post.blogServerId,
            title = user.name,
            avatar = from.avatar!!,
            description = DateUtils.formatRelativeTime(post.publishTime) + footer,
            isLocked = post.isArchived,
            isPublished = !post.isDraft,
            isPinned = post.isPinned,
            popupItems = PopupMenuItems.buildMenuItems(
                fromCurrentUser,
                AppHelpers.getCurrentAppConfig().onlineConfigCurrentVersion.publisher.enabled,
                !from.pollEntity?.answer.isNullOrEmpty(),
                post.isArchived
            )
        )
        val footerState = PostFooterViewState(
            commentCount = post.commentsCount,
            isCommentsAvailable = !post.isCommentsDenied,
            reactions = ReactionCounts.postState(
                post,
                tags, from.avatar
            ),
            canSendDonate = !fromCurrentUser && App.isMonetizationEnabled
        )

        // Null when the post has no poll; missing options are treated as an empty list.
        val pollState =
            from.pollEntity?.toPollState(
                from.pollOptions.orEmpty(),
                false
            )

        val viewState = PostViewState(
            id = post._id,
            teaser = if (post.hasAccess) null else PostUiState().apply { text = post.teaser },
            postServerId = post.serverId ?: "",
            postNumId = post.numId,
            blogUrl = post.blogServerId ?: "",
            title = post.title,
            tags = from.tags.mapTo(ArrayList()) { it.title },
            headerViewState = headerState,
            footerViewState = footerState,
            paragraphs = content,
            pollState = pollState,
            advertiserInfo = post.advertiserInfo,
            // Video ids of the ok_video units
            vkVideosIds = content.mapNotNull {
                if (it.type == MediaType.ok_video) {
                    it.vid
                } else {
                    null
                }
            }.toPersistentSet()
        )
        val state = PostScreenViewState(
            data = viewState,
            post = from
        )
        return state
    }

    fun handleEvent(event: Any): Any {
        // Any other event type throws ClassCastException.
        return mapPost(event as FeedPostCompositeEntity)
    }
}

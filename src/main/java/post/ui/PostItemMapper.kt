package post.ui

import app.cache.CursorUtil
import app.cache.entities.Blog
import app.cache.entities.BlogFeatureFlag
import app.cache.entities.User
import app.collections4.VkVideoIds
import app.collections4.VkVideoIdsBuilder
import app.comment.actions.PostScreenViewState
import app.comment.actions.PostViewState
import androidx.compose.ui.text.AnnotatedString as ContentList
import app.db.MultiplexHandler
import app.download.AppHelpers
import app.parcel.AppUiHelpers2
import app.photo.DateUtils
import app.post2.PostFooterViewState
import app.post2.PostHeaderViewState
import app.post2.PostTagsViewState
import app.stream.PostContentConverter
import app.ui.compose.PopupMenuItems
import app.ui.post_editor.PostEditorComposables
import app.video.FeedPostCompositeEntity
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.network.models.MediaType

class PostItemMapper(
    val currentUserServerId: String,
    val app: App
) : AppUiHelpers2(11) {

    val contentMapper = MultiplexHandler(app)

    fun mapPost(from: FeedPostCompositeEntity): PostScreenViewState {
        val post = from.post
        // Parsed once and reused for the content, the poll state and the video ids.
        val content = PostContentConverter.parseStoredContent(post.postData, null)
        val user: User = from.user
        // Compared with the user id given at construction.
        val fromCurrentUser = user.serverId == currentUserServerId
        // Appends " · " and the teaser label to the date only when the post has a slug.
        val footer = if (post.slug != null) " \u00b7 " + app.getString(R.string.post_teaser_slug) else ""
        val blog: Blog = from.blog
        // Reactions get an empty tag list for verified blogs or watermarked posts.
        val tags = if (blog.isVerified || post.isWatermarked) emptyList()
        else blog.tags
        // Menu items depend on ownership, the publisher config flag, whether the poll has an
        // answer, and the archived state.
        val headerState = PostHeaderViewState(
            blogUrl = post.blogServerId,
            userName = user.name,
            avatarUrl = from.avatar,
            date = DateUtils.formatRelativeTime(post.publishTime) + footer,
            isDeleted = post.isArchived,
            isDraft = !post.isDraft,
            isPinned = post.isPinned,
            items = PopupMenuItems.buildMenuItems(
                fromCurrentUser,
                AppHelpers.getCurrentAppConfig().onlineConfigCurrentVersion.publisher.enabled,
                !from.pollEntity?.answer.isNullOrEmpty(),
                post.isArchived
            )
        )
        val footerState = PostFooterViewState(
            comments = post.commentsCount,
            isDeleted = post.isDraft,
            reactionsState = CursorUtil.buildReactionsState(
                post,
                tags
            ),
            isPinned = !fromCurrentUser && App.isMonetizationEnabled()
        )

        val tagsState = from.tags.map {
            PostTagsViewState(ContentList(it.title), it)
        }

        val pollState =
            PostEditorComposables.createPollState(
                from.pollEntity,
                from.pollOptions,
                content.isEmpty()
            )

        // A null serverId or blogServerId becomes "".
        val viewState = PostViewState(
            _id = post._id,
            teaser = post.teaser,
            serverId = post.serverId ?: "",
            updatedAt = post.updatedAt,
            userName = post.blogServerId ?: "",
            postTagsViewState = tagsState,
            postHeaderViewState = headerState,
            postFooterViewState = footerState,
            content = content,
            richTextContent = contentMapper.mapToUiState(
                item = post,
                level = from.level,
                isAlien = blog.attributes.hasFlag(BlogFeatureFlag.IS_ALIEN),
                contentCallbacks = null
            ),
            pollState = pollState,
            slug = post.slug,
            // Video ids of the ok_video units
            ids = content.mapNotNull {
                if (it.type == MediaType.ok_video) {
                    it.vid
                } else {
                    null
                }
            }.let { vids ->
                if (vids.isEmpty()) {
                    // Without ok_video units the shared EMPTY is used and no builder is created.
                    VkVideoIds.EMPTY
                } else {
                    VkVideoIdsBuilder(VkVideoIds.EMPTY).apply { addAll(vids) }.build()
                }
            }
        )
        val state = PostScreenViewState(
            postViewState = viewState,
            postEntity = from
        )
        return state
    }

    /**
     * The event must be a FeedPostCompositeEntity; anything else throws ClassCastException.
     */
    override fun handleEvent(event: Any): Any {
        return mapPost(event as FeedPostCompositeEntity)
    }
}

/*
 * Turns loaded comments into per-comment UI state for the post screen, then pairs the source data
 * with a map from each comment item to its state. For each comment the stored content is parsed
 * once, and text units, image attachments, the action set chosen by the current user, and a
 * reaction summary are all derived from it. Content that fails to parse is reported to
 * CrashReporter and treated as empty.
 */
package app.post.coroutines

import app.blog.model.CommentOperationState
import app.blog.model.CommentsWithItems
import app.pririnex.log.CrashReporter
import app.comment.actions.ImageAttach
import app.comment.actions.PostCommentUiState
import app.comment.actions.PostCommentsListUiState
import app.ui.helpers.AppHelpers
import app.photo.DateUtils
import app.photo.toAnnotatedUnits
import app.reactions2.ReactionsUiState
import app.reactions2.ReactionCounts
import app.stream.PostContentConverter
import app.video.FeedPostCompositeEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostItemsMapper(private val vm: PostScreenViewModel, private val commentsItems: CommentsWithItems, private val post: FeedPostCompositeEntity) {

    suspend fun map(): PostCommentsListUiState {
        val items = commentsItems.comments
        val converter = PostContentConverter
        val itemsUi = items.associate {
            val comment = it.comment
            // A null commentData or a parse failure leaves parsedUnits null, so text, content and
            // images all come out empty.
            val parsedUnits = comment.commentData?.let { content ->
                kotlin.runCatching { converter.parseStoredContent(content) }
                    .onFailure { error -> CrashReporter.reportThrowable(error) }
                    .getOrNull()
            }
            val postUnits = parsedUnits?.let { units -> PostScreenViewModel.filterByMediaTypes(units, MediaType.text) }.orEmpty()
            val parsedText = toAnnotatedUnits(postUnits)
            val userId = it.entity.author?.serverId
            // post.blog and post.user must be non-null; otherwise a NullPointerException aborts
            // the whole mapping.
            val blog = post.blog!!
            val user = post.user!!
            // Blog tags limit the reactions only for an unverified blog on a post that is not
            // watermarked; otherwise an empty list goes to ReactionCounts.of.
            val allowedReactions = if (!blog.isVerified && !post.post.isWatermarked) blog.tags else emptyList()
            val contentData = parsedUnits?.let { units -> PostScreenViewModel.filterByMediaTypes(units, MediaType.text) }.orEmpty()
            // Only image units that carry both an id and a URL become attachments.
            val images = parsedUnits?.filter { unit -> unit.type == MediaType.image }?.mapNotNull { unit ->
                val ai = unit.id
                val url = unit.url
                if (ai != null && url != null) ImageAttach(
                    serverId = ai,
                    url = url
                ) else null
            }.orEmpty()
            val authorIsBlog = userId == user.serverId
            val commentDate = DateUtils.formatShortDate(comment.createdAt)
            // The branches are tried in order, so a current user who wrote the comment gets owner
            // actions even if they are also the post's user.
            val postActions = AppHelpers.getCurrentAppConfig().userId.let { currentUserId ->
                when (currentUserId) {
                    userId -> PostScreenViewModel.ownerPostActions
                    user.serverId -> PostScreenViewModel.visitorPostActions
                    else -> PostScreenViewModel.reportPostActions
                }
            }
            // Deleted comments and comments being deleted cannot be reacted to.
            val canReact = !it.isDeleted() && it.operationState != CommentOperationState.DELETING
            var userReaction = post.avatar
            // The reaction types to display, at most three.
            val l = ArrayList<ReactionType>(3)
            var myReaction = comment.actorReaction.takeIf { t -> t != ReactionType.unknown }
            // The own reaction is shown first, only together with the avatar
            if (userReaction != null && myReaction != null) {
                l.add(myReaction)
            } else {
                // When either the avatar or a known own reaction is missing, both are cleared, so
                // the UI state gets null for the avatar and the own reaction is not listed first.
                myReaction = null
                userReaction = null
            }
            val reactionCounts = ReactionCounts.of(comment, allowedReactions)
            // The fold walks the counts in ReactionCounts.byCount order, adding each other type
            // with a positive count while the list has room, and sums every count. E.g. own
            // reaction A with counts A=5, B=3, C=2, D=1 in that order gives [A, B, C] (D skipped,
            // list full) and a total of 11.
            val total = reactionCounts.sortedWith(ReactionCounts.byCount).fold(0) { acc, t -> if (t.type != myReaction && l.size < 3 && t.count > 0) l.add(t.type); acc + t.count }
            // Unlike myReaction, this keeps the raw reaction, including unknown.
            val baseReactions = comment.actorReaction ?: ReactionType.unknown
            it to PostCommentUiState(
                text = parsedText,
                content = contentData,
                imagesAttach = images,
                isOwnedByPostAuthor = authorIsBlog,
                actions = postActions,
                elapsedSinceCreation = commentDate,
                reactionsState = ReactionsUiState(
                    reactionCounts,
                    canReact,
                    baseReactions,
                    userReaction,
                    l,
                    total)
            )
        }
        val commentsState = PostCommentsListUiState(commentsItems, itemsUi)
        return commentsState
    }

}

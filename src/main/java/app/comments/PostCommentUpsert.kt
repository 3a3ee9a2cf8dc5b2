package app.comments

import app.cache.entities.ChangeFlag
import app.cache.entities.ContentRef
import app.cache.entities.PostComment
import app.cache.entities.PostCommentListItemInfo
import app.stream.PostCommentsRepository
import app.stream.PostContentHelper
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.ReactionType

/**
 * The upsert block of a stored comment (PostCommentsRepository.insertComment, RunnableTask kind 3):
 * fills the row from the server's comment - ids, times (seconds on the wire, ms stored), author and
 * reply-to users (saved first), content (media rows saved on the way), flags, counts, reactions
 * (unless a local reaction change is pending) -
 * then places it in the list by [info] and finally runs [onUpdate], so that runs on the filled row.
 */
class PostCommentUpsert(
    private val response: PostCommentResponse,
    private val repo: PostCommentsRepository,
    private val info: PostCommentListItemInfo,
    private val onUpdate: ((PostComment) -> Unit)?,
) : (PostComment) -> Unit {

    override fun invoke(comment: PostComment) {
        val db = repo.database
        comment.serverId = response.id
        comment.intServerId = response.intId
        comment.parentIntServerId = response.parentId
        comment.createdAt = response.createdAt * 1000L
        comment.updatedAt = response.updatedAt * 1000L
        val author = EntityMapper.saveUser(db, response.author, null)
        comment.authorRowId = author._id
        comment.postServerId = response.post.id
        comment.postRowId = repo.post.post._id
        comment.commentData = PostContentHelper.convertPostContentToJson(
            db,
            ContentRef(repo.post.post, repo.blog, author),
            response.data,
        )
        comment.flags[ChangeFlag.IS_BLOCKED] = response.isBlocked
        comment.flags[ChangeFlag.IS_DELETED] = response.isDeleted
        comment.flags[ChangeFlag.IS_UPDATED] = response.isUpdated
        comment.replyCount = response.replyCount
        comment.replyId = response.replyId
        // Without a reply-to user the column stays null and no user is saved.
        val replyToUser = response.replyToUser
        comment.replyToUserRowId = if (replyToUser != null) EntityMapper.saveUser(db, replyToUser, null)._id else null
        // A reaction change still being sent for this comment is not overwritten by the server copy.
        if (!repo.updateReactionLauncher.hasJob(response.id)) {
            comment.reactions = response.reactionCounters.associate { it.type to it.count }
            comment.authorReaction = ReactionType.serverNameMap[response.reacted.author]
            comment.actorReaction = ReactionType.serverNameMap[response.reacted.actor]
        }
        comment.settings = info
        onUpdate?.invoke(comment)
    }
}

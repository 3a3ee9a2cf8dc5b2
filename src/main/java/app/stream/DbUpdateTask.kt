/*
 * Runs one of three database writes, chosen by a taskType fixed at construction: 0 stores a page
 * of top-level comments ahead of the current first one, 1 rebuilds the replies of a comment, and 2
 * records a post unit's position. The first constructor takes taskType from its caller and carries
 * a comments repository, while the second always sets type 2 and carries a position interactor.
 * The untyped fields are cast back per type in run(), so each constructor's arguments must match
 * the branch their taskType selects.
 */
package app.stream

import app.media2.PostUnitType
import app.cache.entities.PostCommentListItemInfo
import app.common.StringRef
import to.telnetor.android.data.db.entities.PostUnitPositionEntity
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor

class DbUpdateTask : Runnable {
    val taskType: Int
    val owner: Any
    /**
     * For type 2, this carries the position to store rather than a comment id.
     */
    val commentId: Long
    /**
     * Holds the response container for types 0 and 1 and the unit's server id for type 2; holder
     * is the StringRef result slot, the reply response or the PostUnitType, depending on the type.
     */
    val data: Any?
    val holder: Any?

    constructor(repo: PostCommentsRepository, commentId: Long, container: PostCommentResponse.Container, holder: Any, taskType: Int) {
        this.taskType = taskType
        owner = repo
        this.commentId = commentId
        data = container
        this.holder = holder
    }

    constructor(interactor: PostUnitPositionInteractor, data: String, commentId: Long, type: PostUnitType) {
        taskType = 2
        owner = interactor
        this.data = data
        this.commentId = commentId
        holder = type
    }

    override fun run() {
        when (taskType) {
            0 -> run(owner as PostCommentsRepository, commentId, data as PostCommentResponse.Container, holder as StringRef)
            1 -> run(owner as PostCommentsRepository, commentId, data as PostCommentResponse.Container, holder as PostCommentResponse)
            else -> run(owner as PostUnitPositionInteractor, data as String, commentId, holder as PostUnitType)
        }
    }

    private fun run(repo: PostCommentsRepository, commentId: Long, container: PostCommentResponse.Container, holder: StringRef) {
        val dao = repo.database.postCommentDao()
        val topComment = dao.findFirstTopLevelComment(repo.getPostServerId())
        // Acts only while the first stored top-level comment is still the one named by commentId;
        // otherwise the page is dropped.
        if (topComment == null || topComment.localId != commentId) {
            return
        }
        // An empty page only marks the current first comment as a sub-tree root and writes nothing
        // else.
        if (container.data.isEmpty()) {
            val entity = dao.findFirstTopLevelComment(repo.getPostServerId())
            if (entity != null) {
                entity.settings = entity.settings.copy(isSubTreeRoot = true)
                dao.saveRow(entity)
                return
            }
            return
        }
        // Positions count down from just below the current first comment: with it at 5 and data
        // [a, b, c], the reversed order gives c 4, b 3 and a 2.
        var i = topComment.settings.position - 1
        // The stored top-level comments lose their oldest mark first: the page holds older ones.
        dao.completeRefresh(repo.getPostServerId())
        val items = container.data.reversed()
        for ((i2, item) in items.withIndex()) {
            // Only the last item placed, which is data's first, can be marked as a sub-tree root,
            // and only when extra.isLast is set.
            val comment = PostCommentsRepository.insertComment(
                repo = repo,
                response = item,
                postCommentListItem = PostCommentListItemInfo(
                    position = i,
                    isSubTreeRoot = container.extra.isLast && i2 == items.size - 1
                )
            )
            // holder receives the first reply saved under the first item placed, or that item
            // itself when it has no replies.
            repo.saveCommentsChain(comment, item.replies)?.let { entity ->
                if (i2 == 0) {
                    holder.value = entity
                }
            } ?: run {
                if (i2 == 0) {
                    holder.value = comment
                }
            }
            i--
        }
    }

    private fun run(repo: PostCommentsRepository, commentId: Long, container: PostCommentResponse.Container, holder: PostCommentResponse) {
        val dao = repo.database.postCommentDao()
        // A reply id resolves to its parent, so the parent's replies are the ones rebuilt; an id
        // that is not found leaves the database untouched.
        val commentEntry = repo.findCommentEntry(commentId)
        if (commentEntry != null) {
            dao.deleteReplyFrom(repo.getPostServerId(), commentEntry.localId)
            repo.saveCommentsChain(commentEntry, container)
            val lastReply = dao.findLastReply(repo.getPostServerId(), commentEntry.localId)
            // The inserted comment sits one past the last reply's subPosition, so a last reply at
            // 7 gives 8, and no reply gives 0 with the final flag set.
            val num = lastReply?.settings?.subPosition
            dao.deleteRepliesOfComment(repo.getPostServerId(), commentEntry.localId)
            PostCommentsRepository.insertComment(
                repo = repo,
                response = holder,
                postCommentListItem = PostCommentListItemInfo(
                    commentEntry.settings.position,
                    num?.toInt()?.plus(1) ?: 0,
                    true,
                    lastReply == null
                )
            )
            // Ends by deleting every stored comment of this post.
            repo.clearComments()
        }
    }

    private fun run(interactor: PostUnitPositionInteractor, data: String, commentId: Long, type: PostUnitType) {
        val dao = interactor.database
        val byServerId = dao.postDeferredAccessDao().findByServerId(data)
        // Writes only when no row exists or its stored position differs, so saving the same
        // position again changes nothing.
        if (byServerId == null || byServerId.position != commentId) {
            val entity = byServerId ?: PostUnitPositionEntity().apply {
                serverId = data
                postUnitType = type
            }
            entity.position = commentId
            dao.postDeferredAccessDao().saveRow(entity)
            // AUDIO units are also marked sent after the row is saved.
            if (type == PostUnitType.AUDIO) {
                interactor.markSent(data, true)
            }
        }
    }
}

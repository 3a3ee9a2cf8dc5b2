/*
 * Stores a post's comments as flat database rows. Each top-level comment gets a position, and its
 * replies share that position, with subPositions counting down from 1073741823. Every row goes
 * through insertComment, which upserts by the response's server id, and every query is scoped to
 * this post's server id. DbUpdateTask uses this repository and its dao to place new pages of
 * comments and replies.
 */
package app.stream

import app.cache.entities.Blog
import app.cache.entities.PostComment
import app.cache.entities.PostCommentListItemInfo
import app.comments.PostCommentUpsert
import app.common.state.JobRegistry
import app.video.FeedPostCompositeEntity
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.PostCommentResponse

class PostCommentsRepository internal constructor(val database: AppDatabase, val post: FeedPostCompositeEntity, val blog: Blog, internal val updateReactionLauncher: JobRegistry) {

    companion object {

        @JvmStatic
        fun insertComment(repo: PostCommentsRepository, response: PostCommentResponse, postCommentListItem: PostCommentListItemInfo): PostComment {
            // The upsert is keyed by response.id and is given the response, this repository and
            // the list placement to write.
            return repo.database.postCommentDao().upsertByServerId(response.id, PostCommentUpsert(response, repo, postCommentListItem, null))
        }
    }

    fun countRootComments(): Int {
        return database.postCommentDao().countRootComments(getPostServerId())
    }

    fun findCommentEntry(commentId: Long): PostComment? {
        val dao = database.postCommentDao()
        val commentWithRelations = dao.getCommentWithRelations(getPostServerId(), commentId)
        if (commentWithRelations != null) {
            val comment = commentWithRelations.comment
            if (comment != null) {
                // replies resolve to their parent comment
                val parentId = comment.parentId ?: return comment
                return dao.getCommentWithRelations(getPostServerId(), parentId)?.comment
            }
        }
        // Null when the row, its comment, or the parent row is missing.
        return null
    }

    fun getPostServerId(): String {
        val serverId = post.post.serverId
        // Requires the post to have a server id; a null one throws NullPointerException here,
        // which fails every query in this class.
        return serverId!!
    }

    fun clearComments() {
        database.postCommentDao().deleteAllByPostServerId(this.getPostServerId())
    }

    fun saveCommentsChain(parentComment: PostComment, replies: PostCommentResponse.Container): PostComment? {
        // Replies are placed in reverse data order: data [r1, r2, r3] gives r3 1073741823, r2
        // 1073741822 and r1 1073741821, and r3 is returned; an empty list returns null.
        val items = replies.data.reversed()
        var returnVal: PostComment? = null
        if (!items.isEmpty()) {
            for ((dataIdx, item) in items.withIndex()) {
                // replies are placed downward from the middle of the Int range
                val databaseEntry = insertComment(
                    repo = this,
                    response = item,
                    postCommentListItem = PostCommentListItemInfo(
                        parentComment.settings.position,
                        1073741823 - dataIdx,
                        dataIdx == 0 && replies.extra.isFirst,
                        dataIdx == items.size - 1 && replies.extra.isLast
                    )
                )
                // The first reply placed is the one returned, and it is the only reply that can
                // take extra.isFirst; only the last one placed can take extra.isLast.
                if (0 == dataIdx) {
                    returnVal = databaseEntry
                }

            }
        }
        return returnVal
    }

    fun saveCommentTree(container: PostCommentResponse.Container, firstPosition: Int = 0) {
        var i = firstPosition
        // Top-level comments get positions 0, 1, 2 (from firstPosition) in data order, and each reply shares its
        // parent's position. isFirst is set only on the last item when extra.isFirst, and isLast
        // only on the first when extra.isLast.
        for ((i2, response) in container.data.withIndex()) {
            val repo = this
            insertComment(
                repo,
                response,
                PostCommentListItemInfo(
                    i,
                    0,
                    i2 == container.data.size - 1 && container.extra.isFirst,
                    i2 == 0 && container.extra.isLast
                )
            )
            // Replies use the same reversed, downward layout as saveCommentsChain, while the
            // top-level row itself has subPosition 0.
            val postCommentList = response.replies.data.reversed()
            if (!postCommentList.isEmpty()) {
                for ((replyIdx, reply) in postCommentList.withIndex()) {
                    insertComment(
                        repo = repo,
                        response = reply,
                        postCommentListItem = PostCommentListItemInfo(
                            i,
                            1073741823 - replyIdx,
                            replyIdx == 0 && response.replies.extra.isFirst,
                            replyIdx == postCommentList.size - 1 && response.replies.extra.isLast
                        )
                    )
                }
            }
            i++
        }
    }
}

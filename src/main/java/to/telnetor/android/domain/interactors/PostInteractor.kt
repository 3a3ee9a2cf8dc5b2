/*
 * Loads one post from the server and stores it locally, optionally rebuilding its comment list.
 * The post id is resolved to a blog url and server id, and the post is fetched. A not-found error
 * triggers one retry without comments. The blog row is then fetched or created. Inside one
 * database transaction the response is saved, the stored post is read back, and its comments are
 * replaced after dropping those by blacklisted authors. Any exception, including a missing stored
 * post, ends up as a failed Result rather than being thrown.
 */
package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import di.postApi
import to.telnetor.android.data.db.entities.PostEntity
import params.CommentsParams
import ru.pelraro.toolkit.http.ServerException
import to.telnetor.android.core.exceptions.NotFoundException
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.BlogUrl
import to.telnetor.android.data.db.entities.CommentListItemInfo
import to.telnetor.android.data.db.entities.PostId
import to.telnetor.android.domain.PostsCommentsContentHelper
import to.telnetor.android.extensions.simpleCall
import util.resolvePostIds

class PostInteractor(
    val database: AppDatabase
) {
    val blogDao = BlogDao(database)
    val commentDao = CommentDao(database)

    suspend fun loadPost(
        id: PostId,
        commentsParams: CommentsParams?
    ): Result<PostEntity> = runCatching {
        // Both resolved values are reused for the retry request and the local lookup after saving.
        val (blogUrl, postServerId) = resolvePostIds(id, database)
        val postResponse = simpleCall {
            postApi.getPost(
                blogUrl = blogUrl,
                id = postServerId,
                comments = commentsParams
            )
        }.recoverCatching {
            // When the post can't be found with comments, load it again without them
            if (commentsParams != null && (it is NotFoundException || (it is ServerException && it.code == 404))) {
                simpleCall {
                    postApi.getPost(
                        blogUrl = blogUrl,
                        id = postServerId,
                        comments = null
                    )
                }.getOrThrow()
            } else {
                // Any other error, or any error when comments were not requested, is rethrown so
                // runCatching reports it as a failure.
                throw it
            }
        }.getOrThrow()

        val blog = blogDao.getOrCreate(BlogUrl(blogUrl))

        database.withTransaction {
            saveResponse(
                appData = database,
                blog = blog,
                unblockedBlogUrl = null,
                response = postResponse
            )

            // The row is expected to exist after saveResponse. If it does not, the !! throws, the
            // transaction rolls back, and the load fails.
            val postEntity = database.postDao().getByServerId(postServerId)!!

            if (commentsParams != null) {
                var comments = postResponse.comments
                if (comments.data.isNotEmpty()) {
                    // Blacklist entries without a server id are skipped, so only authors with
                    // known ids are filtered.
                    val blacklist = commentDao.database.blacklistDao().getAll().mapNotNull { it.item.serverId }.toSet()
                    if (blacklist.isNotEmpty()) {
                        // Removing a top-level comment also removes its replies. A kept comment is
                        // copied only when some reply was dropped; otherwise the same object is
                        // reused.
                        comments = comments.copy(data = comments.data
                            .filterNot { it.author.id in blacklist }
                            .map { comment ->
                                val replies = comment.replies.data
                                if (replies.isNotEmpty()) {
                                    val newReplies = replies.filterNot { it.author.id in blacklist }
                                    if (newReplies.size != replies.size) {
                                        comment.copy(replies = comment.replies.copy(data = newReplies))
                                    } else {
                                        comment
                                    }
                                } else {
                                    comment
                                }
                            })
                    }
                }

                val commentsHelper = PostsCommentsContentHelper(database, postEntity, blog)
                // Stored comments are cleared first so the list matches this response exactly.
                commentsHelper.deleteAllComments()
                // The page flags are mapped in reverse. With 3 comments and extra.isFirst true,
                // only index 2 is marked first. With extra.isLast true, only index 0 is marked
                // last.
                comments.data.forEachIndexed { index, comment ->
                    commentsHelper.merge(comment,
                        CommentListItemInfo(
                        listId = index,
                        isFirst = comments.extra.isFirst && index == comments.data.lastIndex,
                        isLast = comments.extra.isLast && index == 0
                    ), null)
                    // Because of the reversal, the response's last reply gets replyIndex 0, which
                    // gives commentIndex 1073741823. The next one gets 1073741822. The reply
                    // page's isFirst flag lands on that reply.
                    val replies = comment.replies.data.reversed()
                    if (replies.isNotEmpty()) {
                        replies.forEachIndexed { replyIndex, reply ->
                            commentsHelper.merge(
                                info = reply,
                                itemInfo = CommentListItemInfo(
                                    listId = index,
                                    // replies are indexed downward from the middle of the int range
                                    commentIndex = Int.MAX_VALUE / 2 - replyIndex,
                                    isFirst = (replyIndex == 0) && comment.replies.extra.isFirst,
                                    isLast = (replyIndex == replies.lastIndex) && comment.replies.extra.isLast
                                ),
                                null
                            )
                        }
                    }
                }
            }

            // The stored post becomes the transaction's result and so the success value.
            postEntity
        }
    }
}

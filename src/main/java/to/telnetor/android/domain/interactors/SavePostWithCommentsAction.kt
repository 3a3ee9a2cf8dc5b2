/*
 * Saves a post from its response and reads the stored entity back. When a comments source is
 * given, it drops comments and replies written by blocked users and stores the rest through a
 * PostCommentsRepository. Root comments are stored by batch index, and replies are stored under
 * their root's index with descending secondary positions. The post must be readable by
 * postServerId right after the save.
 */
package to.telnetor.android.domain.interactors

import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.PostEntity
import app.video.FeedPostCompositeEntity
import app.cache.entities.SyncableEntity
import app.blog.model.PostCommentsRequestParams
import app.stream.PostCommentsRepository
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostResponse

/**
 * Сохраняет модель поста и, если передан [commentsSource], сохраняет комментарии (с ответами).
 */
class SavePostWithCommentsAction(
    private val postResponse: PostResponse,
    private val repository: PostsViewingRepository,
    private val postEntityMapper: SyncableEntity,
    private val postServerId: String,
    private val commentsSource: PostCommentsRequestParams?
) {
    fun invoke(): PostEntity {
        val database = repository.appDatabase
        EntityMapper.savePost(postResponse, database, postEntityMapper)
        // The !! throws if no post is stored under postServerId after the save.
        val postId = database.postsDao().getByServerId(postServerId)!!

        // Only whether commentsSource is present matters here; its value is not read.
        if (commentsSource != null) {
            var commentsBatch = postResponse.comments
            if (postResponse.comments.data.isNotEmpty()) {
                val blockedIds = repository.usersRepository.db.blockedUsersDao().getAll()
                    .mapNotNull { it.user.serverId }
                    .toSet()
                // With no blocked users, the batch is kept unchanged.
                if (blockedIds.isNotEmpty()) {
                    val filteredComments = postResponse.comments.data.mapNotNull { comment ->
                        if (comment.author.id in blockedIds) return@mapNotNull null
                        val originalReplies = comment.replies.data
                        val filteredReplies = originalReplies.filter { it.author.id !in blockedIds }
                        // A comment is copied only when a reply was dropped, and the copy keeps
                        // the replies' extra paging info.
                        if (filteredReplies.size != originalReplies.size) {
                            comment.copy(replies = PostCommentResponse.Container(filteredReplies, comment.replies.extra))
                        } else {
                            comment
                        }
                    }
                    commentsBatch = commentsBatch.copy(data = filteredComments)
                }
            }
            val coroutineScope = AppHelpers.appComponent().coreComponent().jobRegistry
            val commentsRepo = PostCommentsRepository(database, postId, postEntityMapper, coroutineScope)
            val commentsDao = database.commentsDao()
            commentsDao.delete(commentsRepo.countRootComments())

            val batchMetadata = commentsBatch.extra
            for ((commentIndex, comment) in commentsBatch.data.withIndex()) {
                // The page flags go to opposite ends of the list. For example, with three comments
                // and both flags set, index 2 gets isFirst and index 0 gets isLast; a single
                // comment gets both.
                val isFirst = batchMetadata.isFirst && commentIndex == commentsBatch.data.size - 1
                val isLast = batchMetadata.isLast && commentIndex == 0
                commentsRepo.saveComment(comment, FeedPostCompositeEntity(commentIndex, isFirst = isFirst, isLast = isLast))

                // The replies are reversed. For [a, b, c], c is stored at Int.MAX_VALUE / 2 =
                // 1073741823 with isFirst, and a is stored at 1073741821 with isLast.
                val replies = comment.replies.data.reversed()
                val replyPageInfo = comment.replies.extra
                for ((replyIndex, reply) in replies.withIndex()) {
                    val replyIsFirst = replyIndex == 0 && replyPageInfo.isFirst
                    val replyIsLast = replyIndex == replies.size - 1 && replyPageInfo.isLast
                    commentsRepo.saveComment(reply, FeedPostCompositeEntity(
                        posPrimary = commentIndex,
                        posSecondary = Int.MAX_VALUE / 2 - replyIndex,
                        isFirst = replyIsFirst,
                        isLast = replyIsLast
                    ))
                }
            }
        }
        return postId
    }
}

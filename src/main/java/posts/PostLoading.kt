package posts

import androidx.room.withTransaction
import app.cache.entities.BlogIdImpl
import app.cache.entities.PostIdImpl
import app.blog.model.PostCommentsRequestParams
import app.common.state.JobRegistry
import app.stream.PostCommentsRepository
import app.ui.helpers.AppHelpers
import app.video.FeedPostCompositeEntity
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import model.CommentServerId
import net.jalvovia.HttpException
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.interactors.PostsViewingRepository

/** A post as stored, with its blog and the rest of what the post screen shows. */
typealias PostWithBlog = FeedPostCompositeEntity

/**
 * Loads the post from the server, with the comments around the one to open at ([comment]), and the extra
 * parameters of the link it was opened from ([params]); saves it under its blog and returns it as
 * stored. A failed response fails with an HttpException carrying its code.
 */
suspend fun PostsViewingRepository.loadPost(
    postId: PostIdImpl,
    comment: CommentServerId?,
    params: Map<String, String>,
): Result<PostWithBlog> = runCatching {
    withContext(AppDispatchers.io) {
        // A post opened by its local id only (the feed's route) takes its server ids from the stored row.
        val stored = postId._id.takeIf { postId.serverId == null && it != 0L }?.let { appDatabase.postDao().getById(it)?.post }
        val blogServerId = postId.blogServerId ?: stored?.blogServerId ?: throw IllegalStateException("post $postId has no blog")
        val postServerId = postId.serverId ?: stored?.serverId ?: throw IllegalStateException("post $postId has no server id")
        // With a comment, the post comes with the comments around it (PostCommentsRequestParams).
        val around = comment?.let { PostCommentsRequestParams(it.value) }
        val response = AppHelpers.getTelnetorApi()
            .getPost(blogServerId, postServerId, around?.commentId, around?.let { 10 }, around?.let { 2 }, params)
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        val blog = appDatabase.blogDao().findBlogByServerId(blogServerId)
            ?: BlogRepository(appDatabase).fetchAndCacheBlog(BlogIdImpl(blogServerId)).getOrThrow()
        val saved = appDatabase.withTransaction { EntityMapper.savePostForBlog(body, appDatabase, blog) }
        val post = appDatabase.postDao().getById(saved._id)
            ?: throw IllegalStateException("post ${saved._id} is not stored")
        // They take the place of the post's stored comments (SavePostWithCommentsAction's saving).
        if (around != null) {
            val comments = PostCommentsRepository(appDatabase, post, blog, JobRegistry(this, null))
            appDatabase.withTransaction {
                comments.clearComments()
                comments.saveCommentTree(body.comments)
            }
        }
        post
    }
}

/**
 * Refreshes what the post holds besides its text (its blog's entities) on the server's copy. The
 * post must be stored already; it is looked up by its server id when [postId] has no local id.
 */
suspend fun PostsViewingRepository.loadMedia(postId: PostIdImpl): Result<Unit> {
    val localId = postId._id.takeIf { it != 0L }
        ?: postId.serverId?.let { appDatabase.postDao().findByServerId(it)?._id }
        ?: return Result.failure(IllegalStateException("post $postId is not stored"))
    return syncPost(localId)
}

package to.telnetor.android.domain.interactors

import api.ApiService
import app.cache.entities.Blog
import app.cache.entities.Post
import app.network.call.safeApiCall
import app.reactions2.PostLocator
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.PostResponse

/**
 * The post endpoints PostsViewingRepository calls, and how their answers are stored. A failed
 * response throws (safeApiCall's check), so callers wrap the calls in runCatchingOn.
 */
class PostsSource(private val api: ApiService, private val db: AppDatabase) {

    /** Pins or unpins the post ([locator]) and returns the post as the server now holds it. */
    suspend fun getPostById(postServerId: String, blogServerId: String, locator: PostLocator): PostResponse =
        safeApiCall {
            when (locator) {
                PostLocator.PINNED -> api.pinPost(blogServerId, postServerId)
                PostLocator.UNPINNED -> api.unpinPost(blogServerId, postServerId)
            }
        }.getOrThrow()

    /** The post as the server holds it now (no comments asked for). */
    suspend fun fetchBlogEntities(blogServerId: String, postServerId: String): PostResponse =
        safeApiCall { api.getPost(blogServerId, postServerId, null, null, null, emptyMap()) }.getOrThrow()

    /** Stores the post under its blog; call inside a transaction. */
    fun saveMultiStepResponse(postResponse: PostResponse, blog: Blog): Post =
        EntityMapper.savePostForBlog(postResponse, db, blog)
}

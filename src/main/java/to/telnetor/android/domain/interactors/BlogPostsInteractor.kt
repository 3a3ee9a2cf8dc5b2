/*
 * Reads a blog's tags from the local database and, when asked, reloads them from the server,
 * saving the server container in one transaction before reading the stored tags again. getBlogTags
 * emits the stored list first and then, with refresh and a successful reload, the re-read list;
 * filterPostsByServerIds takes only the first emission, so it makes no network call.
 */
package to.telnetor.android.domain.interactors

import api.ApiService
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.cache.entities.SyncableEntity
import app.cache.entities.Tag
import errors.EncodingException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.ContainerResponse
import to.telnetor.android.data.network.models.TagResponse

class BlogPostsInteractor(private val telnetorApi: ApiService,
                          val appDatabase: AppDatabase) {

    suspend fun filterPostsByServerIds(blogId: SyncableEntity, postServerIds: List<String>): List<Tag> {
        // Keeps tags whose serverId is listed, e.g. stored a, b, c with [b, d] gives only b.
        return getBlogTags(blogId).firstOrNull()?.filter { it.serverId in postServerIds } ?: emptyList()
    }

    // Emits the stored tags first; with refresh, also the ones saved after reloading the blog container
    fun getBlogTags(blogId: SyncableEntity, refresh: Boolean = false): Flow<List<Tag>> = flow {
        emit(appDatabase.tagDao().findTagsByBlog(blogId))
        if (refresh) saveBlogContainer(blogId).onSuccess { emit(it) }
    }

    suspend fun saveBlogContainer(blogId: SyncableEntity): Result<List<Tag>> {
        return runCatching {
            // A null serverId throws here, which runCatching turns into a failed Result.
            safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlogTags(blogId.serverId!!) }
                .mapCatching { data: ContainerResponse<List<TagResponse>> ->
                    val blog = appDatabase.blogDao().findBlogByServerId(blogId.serverId!!) ?: throw EncodingException("Blog not found ${blogId.serverId}")
                    appDatabase.runInTransaction(Runnable { appDatabase.tagDao().saveContainer(blog, data) })
                    appDatabase.tagDao().findTagsByBlog(blogId)
                }
                .getOrThrow()
        }
    }
}

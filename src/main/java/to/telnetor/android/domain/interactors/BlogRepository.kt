/*
 * Returns a blog from the local database when stored, otherwise fetches it from the server and
 * saves it in a transaction, returning the saved blog. Missing server ids are looked up in the
 * stored blog rows.
 */
package to.telnetor.android.domain.interactors

import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.cache.entities.Blog
import app.cache.entities.SyncableEntity
import java.util.concurrent.Callable
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.BlogResponse

class BlogRepository(private val appData: AppDatabase) {

    suspend fun getBlog(id: SyncableEntity): Result<Blog> {
        return appData.blogDao().findBlogInfo(id)?.let { Result.success(it.blog) } ?: fetchAndCacheBlog(id)
    }

    fun findServerId(id: SyncableEntity): String? {
        // An _id of zero or less is treated as unsaved, giving null when serverId is null.
        return id.serverId ?: id._id.takeIf { it > 0L }?.let { appData.blogDao().findBlogById(it)?.serverId }
    }

    suspend fun fetchAndCacheBlog(id: SyncableEntity): Result<Blog> {
        // Without any server id this throws rather than returning a failed Result.
        val serverId = id.serverId
            ?: appData.blogDao().findBlog(id)?.serverId
            ?: throw IllegalArgumentException("can`t load blog - serverId absence for $id")
        return safeApiCall(ResponseCheckRefAlt) { with(FetchCoroutine(serverId)) { invoke() } }
            .mapCatching { apiResult ->
                val response = apiResult as BlogResponse
                appData.runInTransaction(Callable<Blog> { EntityMapper.saveBlog(response, appData) })
            }
    }
}

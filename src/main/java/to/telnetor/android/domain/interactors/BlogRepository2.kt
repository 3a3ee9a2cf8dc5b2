/*
 * Loads a blog's targets either from the server, replacing the cached rows in Room, or straight
 * from the cache, and exposes cached targets as a Flow. refreshBlog keeps only success or failure
 * and drops the loaded value. observeTargets re-runs its query whenever the Targets table changes,
 * so a fetch that replaces targets reaches observers.
 */
package to.telnetor.android.domain.interactors

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import blogs.BlogEntity
import app.cache.entities.BlogIdImpl
import java.util.concurrent.Callable
import network.ApiErrorHandler
import network.safeApiCall
import api.ApiService as TelnetorApi
import to.telnetor.android.data.db.AppDatabase

internal class BlogRepository2(
    private val telnetorApi: TelnetorApi,
    private val appDatabase: AppDatabase
) {
    suspend fun loadBlog(blogEntity: BlogEntity, refresh: Boolean) =
        if (refresh) {
            fetchContainer(blogEntity)
        } else {
            Result.success(appDatabase.targetDao().getTargets(blogEntity))
        }

    suspend fun fetchContainer(blogEntity: BlogEntity) =
        safeApiCall(ApiErrorHandler) { getFeedContainer(blogEntity.resolveServerId()) }
            .mapCatching {
                val items = it.data
                // Running the replace in one transaction means observers never see a half-replaced
                // list.
                appDatabase.withTransaction {
                    appDatabase.targetDao().replaceTargets(blogEntity, items)
                }
            }

    suspend fun refreshBlog(blogEntity: BlogEntity, refresh: Boolean): Result<Unit> =
        loadBlog(blogEntity, refresh).map {
        }

    fun observeTargets(blogId: BlogIdImpl) =
        CoroutinesRoom.createFlow(
            appDatabase,
            false,
            arrayOf("Targets"),
            Callable { appDatabase.targetDao().findTargets(blogId) }
        )
}

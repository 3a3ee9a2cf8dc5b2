package to.telnetor.android.domain.interactors

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import app.cache.entities.Level
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import java.util.concurrent.Callable
import app.cache.entities.SyncableEntity
import app.cache.entities.BlogIdImpl
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.LevelFullResponse
import to.telnetor.android.data.network.models.LevelListResponse
import to.telnetor.android.extensions.httpRead

class LevelRepository(
    val telnetorApi: ApiService,
    val appDatabase: AppDatabase
) {

    suspend fun fetchLevels(
        blogId: SyncableEntity,
        forceRefresh: Boolean,
        isSubscriber: Boolean
    ): Result<List<Level>> =
        if (forceRefresh) {
            // forceRefresh skips the cache entirely.
            loadLevelsFromApi(blogId, isSubscriber)
        } else {
            // An empty cache falls back to the API with the given isSubscriber.
            appDatabase.levelDao().getLevelsByBlog(blogId).let { cached ->
                if (cached.isNotEmpty()) Result.success(cached) else loadLevelsFromApi(blogId, isSubscriber)
            }
        }

    suspend fun refreshLevels(
        blogId: SyncableEntity,
        forceRefresh: Boolean,
        isSubscriber: Boolean
    ): Result<Unit> =
        fetchLevels(blogId, forceRefresh, isSubscriber).map { }

    fun levelsFlow(
        blogId: SyncableEntity
    ) =
        CoroutinesRoom.createFlow(appDatabase, true, arrayOf("Levels", "Blogs"), Callable {
            appDatabase.levelDao().getLevelsByBlog(blogId)
        })

    suspend fun loadLevelsFromApi(
        blogId: SyncableEntity,
        isSubscriber: Boolean
    ): Result<List<Level>> {
        val request: suspend () -> retrofit2.Response<LevelListResponse> = {
            telnetorApi.getSubscriptionLevels(blogServerId(blogId))
        }
        val response = if (isSubscriber) {
            // Subscribers retry on network errors (httpRead), others make a single safe call.
            httpRead { request() }
        } else {
            safeApiCall(ResponseCheckRefAlt) { request() }
        }
        return response.mapCatching { levelList ->
            val subscriptionsById = levelList.subscriptions.associateBy { it.levelId }
            val levels = levelList.data.map { level ->
                level.purchasedSubscription =
                    subscriptionsById[level.id]
                level
            }
            // Written in one transaction. A thrown exception becomes a failed Result.
            appDatabase.withTransaction { cacheLevels(blogId, levels) }
        }
    }

    /**
     * Stores the blog's levels in the answer's order and deletes the stored ones the answer no
     * longer has; returns the stored levels. Without a stored blog nothing is saved.
     */
    private fun cacheLevels(blogId: SyncableEntity, levels: List<LevelFullResponse>): List<Level> {
        val blog = appDatabase.blogDao().findBlog(blogId) ?: return emptyList()
        val stored = appDatabase.levelDao().getLevelsByBlog(blogId).associateByTo(HashMap()) { it.serverId }
        levels.forEachIndexed { position, level ->
            val entity = stored.remove(level.id) ?: Level()
            entity.position = position
            EntityMapper.saveLevel(level, appDatabase, blog, entity)
        }
        for (old in stored.values) {
            appDatabase.levelDao().deleteRow(old)
        }
        return appDatabase.levelDao().getLevelsByBlog(blogId)
    }

    /** The blog's server id (its url): the id's own, else the stored blog's. */
    private fun blogServerId(blogId: SyncableEntity): String =
        blogId.serverId
            ?: appDatabase.blogDao().findBlog(blogId)?.serverId
            ?: throw IllegalArgumentException("serverId")

    /** Takes back the pending changes of the user's subscription to the blog. */
    suspend fun saveLevel(blogId: BlogIdImpl) =
        safeApiCallUnit(ResponseCheckRefAlt) { telnetorApi.revertSubscriptionChanges(blogServerId(blogId)) }

    suspend fun removeLevel(blogId: BlogIdImpl) = safeApiCallUnit(ResponseCheckRefAlt) {
        // If blogId has no serverId, the stored blog's serverId is used. If both are null,
        // IllegalArgumentException is thrown inside the call block.
        telnetorApi.unsubscribeFromBlog(blogServerId(blogId))
    }
}

package to.telnetor.android.domain.interactors

import androidx.room.coroutines.createFlow
import androidx.room.withTransaction
import calls.ApiCallPolicy
import calls.SafeCallPolicy
import calls.runApiCall
import app.network.call.safeApiCall
import app.cache.entities.SyncableEntity as BlogId
import app.cache.entities.BlogIdImpl
import api.ApiService as TelnetorApi
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.LevelFullResponse
import to.telnetor.android.data.network.models.LevelListResponse

class LevelRepository(
    val telnetorApi: TelnetorApi,
    val appDatabase: AppDatabase
) {

    suspend fun fetchLevels(
        blogId: BlogId,
        forceRefresh: Boolean,
        isSubscriber: Boolean
    ) =
        if (forceRefresh) {
            // forceRefresh skips the cache entirely.
            loadLevelsFromApi(blogId, isSubscriber)
        } else {
            // An empty cache falls back to the API with isSubscriber false, whatever was passed.
            appDatabase.levelDao().getLevels(blogId).let { cached ->
                if (cached.isNotEmpty()) Result.success(cached) else loadLevelsFromApi(blogId, false)
            }
        }

    suspend fun refreshLevels(
        blogId: BlogId,
        forceRefresh: Boolean,
        isSubscriber: Boolean
    ): Result<Unit> =
        fetchLevels(blogId, forceRefresh, isSubscriber).map { }

    fun levelsFlow(
        blogId: BlogId
    ) =
        createFlow(appDatabase, true, arrayOf("Levels")) {
            appDatabase.levelDao().getLevels(blogId)
        }

    suspend fun loadLevelsFromApi(
        blogId: BlogId,
        isSubscriber: Boolean
    ): Result<List<LevelFullResponse>> {
        val request: suspend () -> LevelListResponse = { telnetorApi.getLevelList(blogId) }
        val response = if (isSubscriber) {
            // Subscribers use runApiCall with ApiCallPolicy, others use safeApiCall with
            // SafeCallPolicy.
            runApiCall(ApiCallPolicy) { request() }
        } else {
            safeApiCall(SafeCallPolicy) { request() }
        }
        return response.mapCatching { levelList ->
            val subscriptionsById = levelList.subscriptions.associateBy { it.levelId }
            val levels = levelList.data.map { level ->
                level.purchasedSubscription =
                    subscriptionsById[level.id]
                level
            }
            // Written in one transaction. A thrown exception becomes a failed Result.
            appDatabase.withTransaction { appDatabase.cacheLevels(blogId, levels) }
        }
    }

    suspend fun saveLevel(blogId: BlogIdImpl) =
        safeApiCall(SafeCallPolicy) { telnetorApi.resolveServerIdWithCoroutine(blogId) }

    suspend fun removeLevel(blogId: BlogIdImpl) = safeApiCall(SafeCallPolicy) {
        // If blogId has no serverId, the stored blog's serverId is used. If both are null,
        // IllegalArgumentException is thrown inside the call block.
        telnetorApi.unsubscribeFromBlogWithCoroutine(
            (blogId.serverId
                ?: appDatabase.blogDao().findBlog(blogId)?.serverId)
                ?: throw IllegalArgumentException("serverId")
        )
    }
}

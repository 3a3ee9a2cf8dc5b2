package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import api.ApiService
import ru.pelraro.toolkit.http.ServerException
import app.cache.entities.User
import app.cache.entities.PhotoEntity
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import app.video.UserCompositeEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import to.telnetor.android.data.db.AppDatabase

class VideoCacheRepository(
    private val telnetorApi: ApiService,
    private val appDatabase: AppDatabase
) {
    /** The blocked users of the last blacklist load, in the server's order. */
    val blacklist = MutableStateFlow<List<UserCompositeEntity>>(emptyList())

    /** Emits after a user is blocked or unblocked here, so a shown blacklist reloads. */
    private val blacklistChanges = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun observeUserBlacklistChanges(): Flow<Unit> = blacklistChanges

    /**
     * Blocks the user (PUT v1/blacklist/{id}). A missing server id fails the result; the local
     * user is marked blocked only after the server accepts.
     */
    suspend fun deleteVideo(video: User): Result<Unit> = runCatching {
        val videoServerId = video.serverId ?: throw Exception("ServerId is empty")
        val response = safeApiCallUnit(ResponseCheckRefAlt) { telnetorApi.addToBlacklist(videoServerId) }

        if (response.isSuccess) {
            setBlocked(video, true)
        }
        response.getOrThrow()
    }

    suspend fun syncContainers(): Result<Unit> = loadNextPage().map { }

    /**
     * Loads the blacklist (GET v1/blacklist/, one page): each blocked user is stored with its
     * avatar and marked blocked, and [blacklist] then holds them.
     */
    suspend fun loadNextPage(): Result<List<UserCompositeEntity>> = runCatching {
        // getOrThrow fails the whole result on a network error, before the database is touched.
        val response = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlacklist() }.getOrThrow()
        // All users are stored in one transaction, so readers never see a half-applied sync.
        val users = appDatabase.withTransaction {
            response.data.map { item ->
                val user = appDatabase.userDao().findByServerId(item.id) ?: User()
                user.serverId = item.id
                user.name = item.name
                user.hasAvatar = item.hasAvatar
                user.avatarFileId = EntityMapper.resolvePhotoId(appDatabase, user._id, user.avatarFileId, item.avatarUrl ?: "")
                user.blocked = true
                appDatabase.userDao().saveRow(user)
                UserCompositeEntity(user, appDatabase.photoDao().queryById(user.avatarFileId) as PhotoEntity)
            }
        }
        blacklist.value = users
        users
    }

    private fun setBlocked(user: User, blocked: Boolean) {
        user.blocked = blocked
        appDatabase.userDao().saveRow(user)
        blacklistChanges.tryEmit(Unit)
    }

    suspend fun clearDownloadState(video: User): Result<Unit> = runCatching {
        val videoServerId = video.serverId ?: throw Exception("ServerId is empty")
        val response = safeApiCallUnit(ResponseCheckRefAlt) { telnetorApi.removeFromBlacklist(videoServerId) }

        if (response.isSuccess) {
            setBlocked(video, false)
        }

        // A user the server no longer has blocked (404) is unblocked locally as well
        if ((response.exceptionOrNull() as? ServerException)?.code == 404) {
            setBlocked(video, false)
        } else {
            response.getOrThrow()
        }
    }
}

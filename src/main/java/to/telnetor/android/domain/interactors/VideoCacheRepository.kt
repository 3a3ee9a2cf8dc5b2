package to.telnetor.android.domain.interactors

import androidx.room.withTransaction
import api.ApiService as TelnetorApi
import com.google.crypto.tink.shaded.protobuf.isNotFoundError
import app.cache.entities.User
import network.DefaultCallPolicy
import network.safeCall
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.ContainerResponse

class VideoCacheRepository(
    private val telnetorApi: TelnetorApi,
    private val appDatabase: AppDatabase
) {
    /**
     * A missing server id fails the result; the local row is removed only after the server delete
     * succeeds.
     */
    suspend fun deleteVideo(video: User): Result<Unit> = runCatching {
        val videoServerId = video.getServerId() ?: throw Exception("ServerId is empty")
        val response = safeCall(DefaultCallPolicy) { telnetorApi.deleteVideo(videoServerId) }

        if (response.isSuccess) {
            appDatabase.userDao().removeUser(video._id)
        }
    }

    suspend fun syncContainers(): Result<Unit> = runCatching {
        // getOrThrow fails the whole result on a network error, before the database is touched.
        val response: ContainerResponse = safeCall(DefaultCallPolicy) { telnetorApi.getContainers() }.getOrThrow()
        // Insert or clear runs in one transaction, so readers never see a half-applied sync.
        appDatabase.withTransaction {
            val containerDao = appDatabase.containerDao()
            // A null list and null entries are dropped; if nothing remains, the table is cleared.
            val containers = response.containers?.filterNotNull().orEmpty()

            if (containers.isNotEmpty()) {
                containerDao.insertContainers(containers)
            } else {
                containerDao.deleteAll()
            }
        }
    }

    suspend fun clearDownloadState(video: User): Result<Unit> = runCatching {
        val videoServerId = video.getServerId() ?: throw Exception("ServerId is empty")
        val response = safeCall(DefaultCallPolicy) { telnetorApi.removeFromBlacklist(videoServerId) }

        if (response.isSuccess) {
            appDatabase.userDao().deleteUser(video._id)
        }

        // Some failures still drop the local record
        if (response.exceptionOrNull()?.isNotFoundError() == true) {
            appDatabase.userDao().deleteUser(video._id)
        }
    }
}

/*
 * Works with the background job that downloads the signed-in user's files: enqueueing it, watching
 * its status and waiting for it to stop. The status and wait calls look the job up by the unique
 * name "files_download_" plus the user id. They return null, or return at once, when no user is
 * authorized.
 */
package app.download

import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import textfield.ContentLambda
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.domain.work.auth.UserRelatedWork

object DownloadWorkHelper {

    /**
     * Builds a content URI whose last path segment is the entity's owner id.
     */
    fun buildAudioPhotoUri(entity: AudioFileEntity): Uri =
        Uri.parse("content://to.telnetor.mobile.audioplayer.photo/" + entity.ownerId).buildUpon().build()

    /*
        Ставит в очередь работу по скачиванию файлов текущего пользователя
     */
    fun enqueueFilesDownloadWork() {
        // The "files_download_" prefix here must match the one the other methods use to look up
        // the work.
        val lambda = ContentLambda(false, NetworkType.CONNECTED, "files_download_", ExistingWorkPolicy.APPEND_OR_REPLACE, 1)
        AppHelpers.requestUserRelatedWork(
            UserRelatedWork.failureResult,
            { OneTimeWorkRequest.Builder(DownloadService::class.java) },
            lambda
        )
    }

    /*
        Получает текущий статус работы по скачиванию аудио на устройство
     */
    fun getDownloadWorkInfo(): Flow<List<WorkInfo>>? {
        // Returns null rather than a flow when no user is authorized; the unique work name reuses
        // the "files_download_" prefix given when enqueueing.
        var authorizedUserId: String? = AppHelpers.currentAppConfig.userId
        if (authorizedUserId == null || !AppHelpers.currentAppConfig.isAuthorized(authorizedUserId)) authorizedUserId = null
        if (authorizedUserId == null) return null
        val tag = "files_download_$authorizedUserId"
        return WorkManager.getInstance(AppHelpers.applicationInstance).getWorkInfosForUniqueWorkFlow(tag)
    }

    /**
     * Returns at once when no user is authorized. Otherwise it suspends until all work under the
     * user's name has finished and DownloadService reports that it is not running.
     */
    suspend fun restartDownloadWork() {
        var authorizedUserId: String? = AppHelpers.currentAppConfig.userId
        if (authorizedUserId == null || !AppHelpers.currentAppConfig.isAuthorized(authorizedUserId)) authorizedUserId = null
        if (authorizedUserId == null) return
        val tag = "files_download_$authorizedUserId"
        val workManager = WorkManager.getInstance(AppHelpers.applicationInstance)

        // all on an empty list is true, so a name with no work passes this step at once.
        workManager.getWorkInfosForUniqueWorkFlow(tag).first { workInfos -> workInfos.all { it.state.isFinished } }
        DownloadService.isRunning.first { running -> !running }
    }
}

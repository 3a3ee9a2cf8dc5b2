/*
 * Downloads the queued files one by one inside a WorkManager worker. doWork raises the shared
 * running flag and loops: it takes the next queued row with no path, streams the body through an
 * AES cipher into a temp file, renames it, and saves the row as SUCCESS or FAIL. The download
 * session's counters, the progress flow and the change counter are updated around each file. The
 * companion's flows are shared by every worker in the process.
 */
package to.telnetor.android.audioplayer

import android.content.Context
import android.os.SystemClock
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import app.common.state.ByteArrayWrapper
import app.download.CipherKeyStore
import app.download.DownloadSessionManager
import app.download.DownloadWorkHelper
import app.blog.model.DownloadSessionState
import app.download.ElapsedTimeUpdater
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import api.ApiService
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream

/**
 * Worker that downloads the queued files (state IN_PROGRESS) of the signed-in user, one at a time,
 * under the unique work "files_download_<uid>" (see DownloadWorkHelper).
 */
class DownloadService(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    /**
     * Read once per worker; database returns the same instance.
     */
    val db: AppDatabase = AppHelpers.getAppDatabase()

    val database: AppDatabase get() = db

    val telnetorApi: ApiService get() = AppHelpers.getTelnetorApi()

    override suspend fun doWork(): Result {
        // Reset in finally, so isRunning falls back to false even when startDownloads throws or is
        // cancelled.
        running.value = true
        return try {
            startDownloads()
            Result.success()
        } finally {
            running.value = false
        }
    }

    suspend fun startDownloads() {
        runDownloadQueue()
    }

    /** Takes the queued rows again after each file, so rows queued meanwhile are picked up too. */
    suspend fun runDownloadQueue() {
        // isStopped is checked only between files, so a stop takes effect at the next file.
        while (!isStopped) {
            val next = withContext(Dispatchers.IO) {
                // Rows without a path, lowest downloadOrd first, and a null order counts as
                // Int.MAX_VALUE. Example: orders 3, null and 1 pick 1, then 3, then null.
                db.downloadFileDao().findByStates(DownloadState.IN_PROGRESS).filter { it.path == null }
                    .minByOrNull { it.downloadOrd ?: Int.MAX_VALUE }
            } ?: break
            // Every row handled here leaves IN_PROGRESS as SUCCESS or FAIL, so the loop never
            // takes it twice and ends once the queue is empty.
            downloadEntity(next)
        }
        // The queue is done: the session ends with its summary notification (repeat for failed files).
        session()?.updateState { null }
    }

    /** The signed-in user's download session, whose states DownloadSessionManager shows as notifications. */
    private fun session(): DownloadSessionManager? = runCatching { AppHelpers.getPlayerVideoSettings().getDownloadState() }.getOrNull()

    suspend fun downloadEntity(entity: DownloadFileEntity) {
        // Elapsed real time is monotonic, so a wall-clock change does not skew the measured
        // duration.
        val startTime = SystemClock.elapsedRealtime()
        val file = File(applicationContext.filesDir, "downloads/" + entity.serverId)
        // The temp file sits beside the target, so the rename stays in one folder.
        val tempFile = File(file.path + ".tmp")
        // Starts a session with zero counters if none is active, and makes this file the current
        // item.
        session()?.updateState {
            (it ?: DownloadSessionState(0, 0, 0, 0L, null, 0L, 0L)).copy(currentItem = entity, currentItemBytesSaved = 0L)
        }
        val ok = withContext(Dispatchers.IO) {
            // Any failure (network, cipher, rename) becomes ok = false, so one bad file does not
            // end the queue.
            runCatching { downloadToFile(entity, file, tempFile) }.isSuccess
        }
        ElapsedTimeUpdater(entity, startTime, this).invoke()
        withContext(Dispatchers.IO) {
            if (ok) {
                entity.path = file.path
                entity.state = DownloadState.SUCCESS
            } else {
                entity.state = DownloadState.FAIL
            }
            // Also saves the size and encryptionIV that downloadToFile set on the row.
            db.downloadFileDao().updateFile(entity, null)
        }
        // No active session stays null. Example: with success 2, error 0 and complete 2, a failed
        // file gives error 1 and complete 3, and totalBytesSaved is unchanged.
        session()?.updateState {
            it?.copy(
                successCount = it.successCount + (if (ok) 1 else 0), errorCount = it.errorCount + (if (ok) 0 else 1),
                completeCount = it.completeCount + 1, currentItemBytesSaved = 0L,
                totalBytesSaved = it.totalBytesSaved + (if (ok) entity.size else 0L),
            )
        }
        // Tells observers of downloadsChanged to read the rows again.
        notifyDownloadsChanged()
    }

    /** GET with the user's Bearer token; the body goes encrypted to tempFile and is then moved to file. */
    fun downloadToFile(entity: DownloadFileEntity, file: File, tempFile: File): File {
        file.parentFile?.mkdirs()
        // A url u with signedQuery q is requested as u?q.
        val url = if (entity.signedQuery.isNullOrEmpty()) entity.url else entity.url + "?" + entity.signedQuery
        val connection = URL(url).openConnection() as HttpURLConnection
        // Without a token the request goes out with no Authorization header.
        AppHelpers.getAuthRepository().getAccessToken()?.let {
            connection.addRequestProperty("Authorization", "Bearer $it")
        }
        try {
            // This sends the request; -1 means the length is unknown, so only a positive length
            // replaces the stored size, while progress still gets total as it is.
            val total = connection.contentLengthLong
            if (total > 0) entity.size = total
            connection.inputStream.use { input ->
                // Stored encrypted (AES/CBC, a fresh IV on the row, the profile's key), as
                // EncryptedDownloadDataSource reads it back for playback.
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // With no IV given, init makes a fresh random one, read back on the next line.
                cipher.init(Cipher.ENCRYPT_MODE, CipherKeyStore(AppHelpers.getAppHolder().profileInteractor.profileFlow.value).key)
                // The file cannot be decrypted without this IV, which updateFile stores with the
                // row.
                entity.encryptionIV = ByteArrayWrapper(cipher.iv)
                // Closing the cipher stream writes the last padded block, which is why the rename
                // comes after use ends.
                CipherOutputStream(tempFile.outputStream(), cipher).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        // Reported after each buffer of up to 64 KiB.
                        notifyDownloadProgress(entity, downloaded, total)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
        // renameTo reports failure as false, so this throws and downloadEntity marks the row FAIL.
        if (!tempFile.renameTo(file)) throw java.io.IOException("rename failed: $tempFile")
        return file
    }

    fun notifyDownloadProgress(entity: DownloadFileEntity, downloaded: Long, total: Long) {
        progress.value = Triple(entity.serverId, downloaded, total)
        session()?.updateState { it?.copy(currentItemBytesSaved = downloaded) }
    }

    /** Stores the new url of the chosen quality for the file's video unit. */
    fun updateDownloadUrl(file: DownloadFileEntity, quality: OkVideoDownloadQuality, unit: PostUnit) {
        // A quality whose url is null in the unit throws instead of storing null.
        val url = when (quality) {
            OkVideoDownloadQuality.P144 -> unit.mpeg144Url
            OkVideoDownloadQuality.P240 -> unit.mpeg240Url
            OkVideoDownloadQuality.P360 -> unit.mpeg360Url
            OkVideoDownloadQuality.P480 -> unit.mpeg480Url
            OkVideoDownloadQuality.P720 -> unit.mpeg720Url
            OkVideoDownloadQuality.P1080 -> unit.mpeg1080Url
            OkVideoDownloadQuality.P1440 -> unit.mpeg1440Url
            OkVideoDownloadQuality.P2160 -> unit.mpeg2160Url
        } ?: throw IllegalStateException("no url of quality $quality in unit ${unit.id}")
        file.url = url
        // Writes to the database on the calling thread.
        db.downloadFileDao().updateFile(file, null)
    }

    companion object {
        /**
         * Private and mutable, exposed read-only below.
         */
        private val running = MutableStateFlow(false)

        /** (serverId, bytes saved, total) of the file being downloaded. */
        val progress = MutableStateFlow<Triple<String, Long, Long>?>(null)

        private val changes = MutableStateFlow(0)

        val isRunning: StateFlow<Boolean> = running.asStateFlow()

        val downloadsChanged: StateFlow<Int> = changes.asStateFlow()

        fun enqueueFilesDownloadWork() = DownloadWorkHelper.enqueueFilesDownloadWork()

        fun getDownloadWorkInfo(): Flow<List<WorkInfo>>? = DownloadWorkHelper.getDownloadWorkInfo()

        suspend fun restartDownloadWork() {
            // The restart comes first and the enqueue follows it.
            DownloadWorkHelper.restartDownloadWork()
            enqueueFilesDownloadWork()
        }

        fun notifyDownloadsChanged() {
            // Each call gives a new value, so the StateFlow emits even though it drops repeats of
            // an equal value.
            changes.value++
        }
    }
}

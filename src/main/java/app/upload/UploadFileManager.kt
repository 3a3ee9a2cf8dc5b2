package app.upload

import kotlinx.coroutines.CoroutineScope
import android.util.LongSparseArray
import app.ui.helpers.AppHelpers
import androidx.room.CoroutinesRoom
import java.util.concurrent.Callable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType

class UploadFileManager(val db: AppDatabase, coroutineScope: CoroutineScope) {

    val filter: UploadFilter = UploadFilter()
    /** Every stored upload by its local id, re-read whenever the UploadFiles table changes. */
    val uploadFlow: StateFlow<LongSparseArray<UploadFileEntity>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("UploadFiles"), Callable {
            db.uploadFileDao().getAll()
        }).map { list ->
            LongSparseArray<UploadFileEntity>(list.size).also { byId -> list.forEach { byId.put(it._id, it) } }
        }.stateIn(
            coroutineScope,
            SharingStarted.Eagerly,
            LongSparseArray<UploadFileEntity>()
        )
    val currentJob: MutableStateFlow<Job?> = MutableStateFlow(null)
    /**
     * The same object as currentJob, not a copy; updates show in both.
     */
    val pendingJob = currentJob

    /** The file being uploaded now; null while no upload runs. */
    val pendingFile: MutableStateFlow<UploadFileEntity?> = MutableStateFlow(null)

    /**
     * -1f is the value restored when an upload is cancelled.
     */
    @Volatile
    var progress = -1f
    var uploadedBytes: Long = 0L

    /** FileUploader.uploadPendingFiles took this file: its progress starts at 0. */
    fun onUploadStarted(entity: UploadFileEntity) {
        pendingFile.value = entity
        progress = 0f
        uploadedBytes = 0L
    }

    /** Share of the file sent so far (0..1) and the bytes that make it. */
    fun onProgress(entity: UploadFileEntity, progress: Float) {
        this.progress = progress
        uploadedBytes = (entity.size * progress).toLong()
    }

    /** The file is stored on the server; no upload is running until the next one starts. */
    fun onUploadSucceeded(entity: UploadFileEntity) {
        pendingFile.value = null
        progress = -1f
        uploadedBytes = 0L
    }

    /** The upload failed (the row is already marked FAIL); the progress is reset as on a cancel. */
    fun onUploadFailed(entity: UploadFileEntity, t: Throwable) {
        pendingFile.value = null
        progress = -1f
        uploadedBytes = 0L
    }

    fun onUploadCancelled(entity: UploadFileEntity, t: Throwable) {
        // The job is cleared and progress reset before the cancel is reported.
        currentJob.value = null
        pendingFile.value = null
        progress = -1f
        AppHelpers.getDiagnosticsLogger().logEvent(
            "Chat.Out.Attach.UploadCancel",
            label = entity.size,
            value = entity.mediaType.name()
        )
    }

    companion object {
        /**
         * ok_video counts as video and audio_file as audio; other types report unknown.
         */
        fun MediaType.name() = when (this) {
            MediaType.file -> "file"
            MediaType.image -> "image"
            MediaType.ok_video, MediaType.video -> "video"
            MediaType.audio_file, MediaType.audio -> "audio"
            else -> "unknown"
        }
    }
}

package app.upload

import kotlinx.coroutines.CoroutineScope
import android.util.LongSparseArray
import app.ui.helpers.AppHelpers
import app.channel.A0_2
import app.channel.D0_2
import app.channel.N0_2
import app.channel.t0_2
import app.channel.u0_2
import l4.e_2
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

class UploadFileManager(val db: AppDatabase, coroutineScope: CoroutineScope) {

    val filter: UploadFilter = UploadFilter()
    val uploadFlow: t0_2 = A0_2.z(
        u0_2(
            e_2(false, db, arrayOf("UploadFiles"), {
                db.uploadFileDao.getAll()
            }, null)
        ),
        coroutineScope,
        D0_2.b,
        LongSparseArray<UploadFileEntity>()
    )
    val currentJob: N0_2 = A0_2.c(null)
    /**
     * The same object as currentJob, not a copy; updates show in both.
     */
    val pendingJob = currentJob

    /**
     * -1f is the value restored when an upload is cancelled.
     */
    @Volatile
    var progress = -1f
    var uploadedBytes: Long = 0L

    fun onUploadCancelled(entity: UploadFileEntity, t: Throwable) {
        // The job is cleared and progress reset before the cancel is reported.
        currentJob.m(null)
        progress = -1f
        DiagnosticsReporter.e(
            AppHelpers.getDiagnosticsLogger(),
            "Chat.Out.Attach.UploadCancel",
            mediaType = entity.mediaType.name(),
            size = entity.size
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

package work

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.work.upload.UploadWork

/** The unique name of the upload work. */
const val UPLOAD_WORK_NAME = "upload_work"

/**
 * Starts the upload of the pending files (UploadWork) once a network is connected. It is unique
 * work: a request made while an upload runs is queued behind it, so files set back to pending
 * during a run are picked up by the next one.
 */
fun scheduleUploads() {
    val request = OneTimeWorkRequestBuilder<UploadWork>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    WorkManager.getInstance(AppHelpers.getApplicationInstance())
        .enqueueUniqueWork(UPLOAD_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
}

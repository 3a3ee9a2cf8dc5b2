/*
 * Foreground worker that uploads the pending files of every parent with uploads in progress, then
 * hands each finished parent on: messages are sent and post drafts are scheduled. doWork first
 * checks login, then fills the two lateinit fields from the application holder before calling
 * uploadPendingFiles, which needs them. getForegroundInfo and the repeated setForeground calls use
 * the same notification. A retry request from any parent ends the run with Result.retry,
 * cancellation ends it with success, and any other exception ends it with failure.
 */
package to.telnetor.android.domain.work.upload

import android.app.Notification
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.notifications2.NotificationChannels
import app.chat.requestMessageSending
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import notifications.getOrCreateDefaultChannel
import status.RequestStatus
import scheduling.PostDraftScheduler
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.domain.interactors.PollInteractor
import app.upload.FileUploader
import app.upload.UploadFileManager
import java.util.concurrent.CancellationException

class UploadWork(
    appContext: Context,
    params: WorkerParameters
): CoroutineWorker(appContext, params) {

    /**
     * Set in doWork; uploadPendingFiles reads both fields, so calling it before doWork throws
     * UninitializedPropertyAccessException.
     */
    @Volatile lateinit var uploadInteractor: FileUploader

    @Volatile lateinit var uploadFile: UploadFileManager

	override suspend fun doWork(): Result {
		// Without a logged-in user nothing is uploaded, and the work ends as success, so it is not
		// retried.
		if (!AppHelpers.getAuthRepository().isLoggedIn()) {
			return Result.success()
		}
        val app = AppHelpers.getApplicationInstance()
        val pollInteractor = PollInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
        uploadInteractor = app.appHolder.fileUploader.value as FileUploader
		val userRepository = AppHelpers.getUserRepository()
		val appDatabase = AppHelpers.getAppDatabase()

		uploadFile = app.appHolder.uploadRepository.value as UploadFileManager

		return try {
			val hasMoreWork = uploadPendingFiles()
			if (hasMoreWork) Result.retry() else Result.success()
		} catch (ce: CancellationException) {
			Result.success()
		} catch (e: Throwable) {
			e.printStackTrace()
			Result.failure()
		}
	}

	override suspend fun getForegroundInfo(): ForegroundInfo {
		val context = applicationContext
		return buildForegroundInfo(context, getUploadingMessage())
	}

    /**
     * Uploads the pending files of every parent that has uploads in progress.
     * Returns true when an upload asks for the work to be retried.
     */
    suspend fun uploadPendingFiles() : Boolean {
        // The notification is shown once before the database query and again before each parent.
        showForegroundNotification()
        // Each parent (post draft, message ...) that has files in progress, once.
        val entries = AppHelpers.getAppDatabase().uploadFileDao().getAll()
            .filter { it.state == RequestStatus.IN_PROGRESS }
            .map { UploadParent(it.parentId, it.parentType) }
            .distinct()

        for (entry in entries) {
            showForegroundNotification()
            // Throws CancellationException when the work is stopped, which doWork turns into
            // success.
            currentCoroutineContext().ensureActive()
            val result = uploadInteractor.uploadPendingFiles(entry.parent, entry.parentType, uploadFile)
            // A true result stops the loop at once: later parents wait for the retried run, and
            // this parent's follow-up step is not triggered.
            if (result) {
                return true
            }
            // Reached once a parent's uploader returned false; other parent types need no
            // follow-up.
            when (entry.parentType) {
                ParentType.MESSAGE -> requestMessageSending()
                ParentType.POST_DRAFT -> PostDraftScheduler.schedule(entry.parent)
                else -> {}
            }
        }
        return false
    }

    fun getUploadingMessage(): String {
        return applicationContext.getString(2131952949)
    }

    fun buildForegroundInfo(context: Context, text: String): ForegroundInfo {
        val channel = NotificationChannels.upload
        val notificationManager = NotificationManagerCompat.from(context)
        val builder = getOrCreateDefaultChannel(
				applicationContext,
				notificationManager,
				channel.type.name,
				channel.title
		)
        builder.setOngoing(true)
        builder.setSmallIcon(2131233337)
        builder.setOngoing(true)
        builder.setPriority(Notification.PRIORITY_LOW)
        builder.setContentTitle(context.getString(2131952950))
        builder.setContentText(text)

        val notification = builder.build()
        // From Android Q on, the data sync service type is passed; the id 2002 is the same in both
        // branches, so each call replaces the same notification.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                2002,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(2002, notification)
        }
    }

    suspend fun showForegroundNotification() {
        // Errors from setForeground are printed and swallowed, so uploading goes on even without
        // foreground status.
        try {
            setForeground(buildForegroundInfo(applicationContext, getUploadingMessage()))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/** A parent of uploads: its local id and kind. */
private data class UploadParent(val parent: Long, val parentType: ParentType)

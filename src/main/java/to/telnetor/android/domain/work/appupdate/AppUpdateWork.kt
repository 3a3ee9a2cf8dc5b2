/*
 * Runs as a foreground worker that downloads an APK, shows its progress in a notification, then
 * launches the system package installer on the file. doWork takes the URL from input data or the
 * online config and passes it to downloadUpdate on the IO dispatcher. downloadUpdate streams the
 * body to a cache file, calling setForeground per buffer while the length is known. The progress
 * field mirrors the latest notification so getForegroundInfo can rebuild it on request.
 * Notification id 2001 is shared, so every update replaces the same notification.
 */
package to.telnetor.android.domain.work.appupdate

import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.work2.UpdateProgress
import app.notifications2.NotificationChannels
import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import net.jalvovia.HttpException
import kotlinx.coroutines.withContext
import notifications.getOrCreateDefaultChannel
import okhttp3.Request
import to.telnetor.android.R
import java.io.File
import java.io.FileOutputStream

class AppUpdateWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Written by downloadUpdate and updateNotification, and read by getForegroundInfo.
     */
    var progress = UpdateProgress(text = null, ongoing = false, progress = 0)

    override suspend fun doWork(): Result {
        // OkHttp's blocking execute() and the file writes run on the IO scheduler.
        return withContext(AppSchedulers.io) {
            // The update screen enqueues this work without input: the URL then comes from the online config.
            val url = inputData.getString(KEY_URL) ?: AppHelpers.getApplicationInstance().component().onlineConfigInteractor
                .onlineConfigVersionFlow.value.appUpdateConfig.webUpdateUrl ?: return@withContext Result.failure()
            // Exceptions thrown by downloadUpdate, such as HttpException on a non-successful
            // response, are not caught here.
            downloadUpdate(this@AppUpdateWork, applicationContext, url)
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return createForegroundInfo(
            applicationContext,
            progress.text,
            progress.ongoing,
            progress.progress,
        )
    }

    /**
     * showProgress makes the notification ongoing with a determinate bar out of 100. Otherwise
     * setProgress(0, 0) removes the bar.
     */
    fun createForegroundInfo(
        context: Context,
        progress: String?,
        showProgress: Boolean,
        currentProgress: Int,
    ): ForegroundInfo {
        val notificationChannel = NotificationChannels.appUpdate
        val notificationManager = NotificationManagerCompat.from(context)
        val notificationBuilder = getOrCreateDefaultChannel(
            applicationContext,
            notificationManager,
            notificationChannel.type.name,
            notificationChannel.title,
        )
            .setOngoing(showProgress)
            .setSmallIcon(R.drawable.ic_installing_24dp)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentTitle(context.getString(R.string.app_update_installing))
            .setContentText(progress)

        if (showProgress) {
            notificationBuilder.setProgress(100, currentProgress, false)
        } else {
            notificationBuilder.setProgress(0, 0, false)
        }

        val notification = notificationBuilder.build()
        // A fixed id, so each call replaces the same notification rather than adding one.
        val notificationId = 2001

        // From API 29 the data-sync foreground service type is passed explicitly.
        return if (Build.VERSION.SDK_INT >= 29) {
            ForegroundInfo(
                notificationId,
                notification,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(notificationId, notification)
        }
    }

    companion object {
        const val KEY_URL = "url"

        suspend fun downloadUpdate(
            work: AppUpdateWork,
            context: Context,
            url: String,
        ): ListenableWorker.Result {
            // Moves the worker into the foreground at 0% before the network call starts.
            updateNotification(work, context.getString(R.string.app_update_progress, "0%"))

            val request = Request.Builder().url(url).build()
            val response = AppHelpers.getApplicationInstance().component().httpClient
                .newCall(request)
                .execute()

            if (!response.isSuccessful) {
                updateNotification(work, context.getString(R.string.app_update_failed))

                // The response is closed by hand because the use block below is never reached on
                // this path.
                response.close()
                throw HttpException(response.code, response.message)
            }

            // The fixed name means each download overwrites the previous file.
            val destinationFile = File(context.cacheDir, "app_update.apk")

            var downloadedBytes = 0L
            var totalBytes = 0L

            response.use {
                // A response from execute() always has a body (OkHttp 4 types it nullable).
                val body = response.body!!
                // contentLength is -1 when the size is unknown. Then no progress updates are sent,
                // and the size check after the loop accepts any non-empty file.
                totalBytes = body.contentLength()

                var read: Int

                val buffer = ByteArray(8192)

                body.source().inputStream().use { inputStream ->
                    FileOutputStream(destinationFile).use { file ->
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            file.write(buffer, 0, read)

                            downloadedBytes += read

                            if (totalBytes > 0) {
                                // Multiplying before dividing keeps integer precision: 4096 of
                                // 8192 bytes gives 409600 / 8192 = 50.
                                val progress = (100 * downloadedBytes / totalBytes).toInt()
                                val text = context.getString(
                                    R.string.app_update_progress,
                                    "$progress%"
                                )
                                work.progress = UpdateProgress(text = text, ongoing = true, progress = progress)
                                // Runs after every buffer of up to 8192 bytes, so the same
                                // percentage is often posted several times.
                                work.setForeground(
                                    work.createForegroundInfo(
                                        work.applicationContext,
                                        text,
                                        true,
                                        progress
                                    )
                                )
                            }

                            // The work was cancelled: give up and leave the partial download
                            if (work.isStopped) {
                                // This non-local return still closes the stream, the file and the
                                // response through their use blocks.
                                return ListenableWorker.Result.failure()
                            }
                        }
                    }
                }
            }

            // An empty file, or one shorter than the announced length, is treated as an error.
            if (!destinationFile.exists() || destinationFile.length() == 0L || destinationFile.length() < totalBytes) {
                updateNotification(work, context.getString(R.string.app_update_error))
            } else {
                work.applicationContext.apply {
                    // getUriForFile throws if no FileProvider with this authority covers the cache
                    // path.
                    val uri = FileProvider.getUriForFile(
                        this,
                        "$packageName.fileprovider",
                        destinationFile
                    )

                    val launchInstaller = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                        setDataAndType(uri, "application/vnd.android.package-archive")
                        // The read grant lets the installer open the content URI. NEW_TASK is
                        // required when starting an activity from a non-activity context.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                    }
                    // Without an activity that handles the install intent, the work fails instead
                    // of throwing ActivityNotFoundException.
                    if (launchInstaller.resolveActivity(packageManager) != null) {
                        startActivity(launchInstaller)
                    } else {
                        updateNotification(work, getString(R.string.app_update_failed))
                        return ListenableWorker.Result.failure()
                    }
                }

                // Success only means the installer was launched, not that the package was
                // installed.
                updateNotification(work, context.getString(R.string.app_update_done))

                return ListenableWorker.Result.success()
            }

            // Reached only after the error notification; it discards the empty or incomplete file.
            if (destinationFile.exists()) destinationFile.delete()

            return ListenableWorker.Result.failure()
        }

        /**
         * Records the message without a progress bar in the progress field, so a later
         * getForegroundInfo shows the same state.
         */
        suspend fun updateNotification(work: AppUpdateWork, msg: String) {
            work.progress = UpdateProgress(text = msg, ongoing = false, progress = 0)
            work.setForeground(
                work.createForegroundInfo(
                    work.applicationContext,
                    msg,
                    false,
                    0
                )
            )
        }
    }
}

/*
 * Builds and posts the download notifications. updateProgressNotification shows an ongoing
 * progress bar with a cancel action, and showSummaryNotification replaces it with a result summary
 * or cancels it. Both post under a null tag and id 103, so each call overwrites whatever the other
 * last posted. Each builder comes from getOrCreateDefaultChannel with the download channel's type
 * name and title. The action buttons are broadcasts to DownloadCommandsReceiver that carry the
 * current user id as profile_id.
 */
package to.telnetor.android.audioplayer

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.notifications2.NotificationChannels
import app.ui.helpers.AppHelpers
import app.blog.model.DownloadSessionState
import formatting.formatDataValue
import notifications.getOrCreateDefaultChannel
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.domain.services.ReqCodes
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R
import java.util.concurrent.TimeUnit

class DownloadNotificationManager {
    val channelInfo = NotificationChannels.download
    val notificationManager = NotificationManagerCompat.from(AppHelpers.app())
    fun showSummaryNotification(info: DownloadSessionState) {
        Diagnostics.d()
        // With no completed items there is nothing to summarise, so the shared notification,
        // including any progress bar, is removed.
        if (info.completeCount == 0)
            notificationManager.cancel(null, 103)
        else {
            val notificationBuilder = getOrCreateDefaultChannel(
                AppHelpers.app(),
                notificationManager,
                channelInfo.type.name,
                channelInfo.title
            )

            // Picks the text. No errors gives the plain complete text. If some items succeeded,
            // the with-errors text is filled with successCount and completeCount, for example 3
            // and 5. Otherwise the one-file or many-files error text is used, depending on
            // completeCount.
            val title = if (info.errorCount == 0) {
                AppHelpers.app()
                    .getString(R.string.download_progress_notification_complete)
            } else {
                if (info.successCount > 0) {
                    AppHelpers.app().getString(
                        R.string.download_progress_notification_complete_with_errors,
                        info.successCount,
                        info.completeCount
                    )
                } else {
                    if (info.completeCount == 1)
                        AppHelpers.app()
                            .getString(R.string.download_progress_notification_error_one_file)
                    else
                        AppHelpers.app()
                            .getString(R.string.download_progress_notification_error_many_files)
                }.also {
                    // This runs only in the error branches, so a repeat button appears only when
                    // errorCount is above zero.
                    val intentRepeat = Intent(AppHelpers.app(), DownloadCommandsReceiver::class.java)
                        .setAction("repeat")
                        .putExtra("profile_id", AppHelpers.appConfig().userId)
                    val pendingIntentRepeat = PendingIntent.getBroadcast(
                        AppHelpers.app(),
                        2200,
                        intentRepeat,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    val actionTextRepeat = AppHelpers.app()
                        .getString(R.string.repeat)
                    notificationBuilder.addAction(
                        R.drawable.ic_repeat_normal,
                        actionTextRepeat,
                        pendingIntentRepeat
                    )
                }
            }


            // Sent when the user dismisses the summary, asking the receiver to clear errors for
            // this profile.
            val intentClear = Intent(AppHelpers.app(), DownloadCommandsReceiver::class.java)
                .setAction("clear_errors")
                .putExtra("profile_id", AppHelpers.appConfig().userId)
            // This shares request code 2200 with the repeat intent. Their different actions keep
            // them separate PendingIntents, so FLAG_UPDATE_CURRENT on one does not overwrite the
            // other.
            val pendingIntentClear = PendingIntent.getBroadcast(
                AppHelpers.app(),
                2200,
                intentClear,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Tapping the notification opens MainActivity, and setAutoCancel then dismisses it.
            val resultIntent = Intent(AppHelpers.app(), MainActivity::class.java)
            val resultPendingIntent = PendingIntent.getActivity(
                AppHelpers.app(),
                0,
                resultIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            notificationBuilder.apply {
                setDeleteIntent(pendingIntentClear)

                setAutoCancel(true)
                setContentText(title)
                setContentTitle(AppHelpers.app().getString(R.string.download_progress_notification_title))
                setContentIntent(resultPendingIntent)
                setSmallIcon(R.drawable.ic_extra_telnetor)
                setShowWhen(false)
                // Этот тайм-аут предназначен для того, чтобы очистить уведомление, если оно не было проссмотрено в
                // течение некоторого времени
                setOnlyAlertOnce(true)
                setTimeoutAfter(TimeUnit.HOURS.toMillis(4))
                setWhen(0)
            }

            val notification = notificationBuilder.build()
            notificationManager.notify(null, 103, notification)
        }
    }

    fun updateProgressNotification(info: DownloadSessionState, notify: Boolean) {
        val notificationBuilder = getOrCreateDefaultChannel(
            AppHelpers.app(),
            notificationManager,
            channelInfo.type.name,
            channelInfo.title
        )

        // Overall fraction done is the bytes already saved plus the current item's saved bytes,
        // divided by saved plus remaining. For example, 300 saved, 200 of the current item and 500
        // remaining give 500/800 = 0.625, so percent is 62. A zero denominator yields 0 instead of
        // a division by zero.
        val max =
            if (info.remainingSize + info.totalBytesSaved > 0)
                (info.currentItemBytesSaved + info.totalBytesSaved).toDouble() / (info.remainingSize + info.totalBytesSaved)
            else 0.0
        val percent = (max * 100).toInt()
        // When notify is false the bar is drawn indeterminate, though the percent is still passed
        // and the notification is still posted.
        val indeterminate = notify.not()

        notificationBuilder.setProgress(100, percent, indeterminate)
        val currentFileName = info.currentItem?.title
        // This is null when there is no current item; the log line below prints "null" in that
        // case.
        notificationBuilder.setContentText(currentFileName)

        Diagnostics.log {
            val progress =
                "${(info.currentItemBytesSaved + info.totalBytesSaved).formatDataValue()}/${(info.remainingSize + info.totalBytesSaved).formatDataValue()} $percent ${
                    currentFileName ?: "null"
                }"
            progress
        }

        val intentRepeat = Intent(AppHelpers.app(), DownloadCommandsReceiver::class.java)
            .setAction("cancel")
            .putExtra("profile_id", AppHelpers.appConfig().userId)
        // ONE_SHOT lets the cancel PendingIntent be sent only once.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        val pendingIntentCancel = PendingIntent.getBroadcast(
            AppHelpers.app(),
            ReqCodes.CANCEL_DOWNLOAD.code(),
            intentRepeat,
            flags
        )

        val actionTextCancel = AppHelpers.app().getString(R.string.cancel)
        notificationBuilder.addAction(
            R.drawable.ic_clear,
            actionTextCancel,
            pendingIntentCancel
        )

        val resultIntent = Intent(AppHelpers.app(), MainActivity::class.java)
        val resultPendingIntent = PendingIntent.getActivity(
            AppHelpers.app(),
            0,
            resultIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        notificationBuilder.apply {
            // Ongoing, so the user cannot swipe the progress notification away while it is shown.
            setOngoing(true)
            setContentTitle(AppHelpers.app().getString(R.string.download_progress_notification_title))
            setSmallIcon(R.drawable.ic_extra_telnetor)
            setContentIntent(resultPendingIntent)
            setShowWhen(false)
            setOnlyAlertOnce(true)
            setWhen(0)
        }

        val notification = notificationBuilder.build()
        notificationManager.notify(null, 103, notification)
    }
}

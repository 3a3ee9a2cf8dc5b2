/*
 * Broadcast receiver that turns intent actions into download operations. An intent with no action
 * or no profile_id extra is reported to CrashReporter and dropped. Otherwise it goes on only when
 * profile_id equals the signed-in user's id; for any other id it cancels notification 103 and
 * stops. "cancel" and "clear_errors" both run RetryDownloadTask in the controller's coroutine
 * scope. "start_download" enqueues the files download work and "repeat" calls handleRetryDownload.
 * Any other action does nothing.
 */
package to.telnetor.android.audioplayer

import app.ui.helpers.AppHelpers.getApplicationInstance
import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import app.download.RetryDownloadTask
import app.ui.helpers.AppHelpers
import ru.pelraro.toolkit.diagnostics.Diagnostics.log

class DownloadCommandsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is reported as a NullPointerException rather than thrown, so the receiver
        // returns quietly.
        val i = intent ?: run {
            CrashReporter.report(NullPointerException("intent == null"))
            return
        }
        val action = i.action
        log { "action=$action" }
        if (action == null) {
            CrashReporter.report(Exception("action is null"))
            return
        }
        val profileId = i.getStringExtra("profile_id") ?: run {
            CrashReporter.report(Exception("Profile id is null"))
            return
        }
        // Only the signed-in profile has a download controller; for any other profile id there is none.
        val downloadController = (if (AppHelpers.appConfig().userId == profileId) AppHelpers.getPlayerVideoSettings() else null) ?: kotlin.run {
            // No controller for this profile: drop the downloads notification
            NotificationManagerCompat.from(getApplicationInstance()).cancel(103)
            return
        }
        // Unmatched action strings fall through with no effect.
        when (action) {
            "cancel" -> {
                // launch returns at once, so onReceive ends before the task runs in the
                // controller's scope.
                downloadController.coroutineScope.launch { RetryDownloadTask(downloadController).execute() }
            }

            "start_download" -> {
                // The controller is not used here, but this still runs only after the profile
                // check above passes.
                DownloadService.enqueueFilesDownloadWork()
            }

            "repeat" -> {
                // failed downloads are queued again and the download work is started
                downloadController.handleRetryDownload()
            }

            "clear_errors" -> {
                downloadController.coroutineScope.launch { RetryDownloadTask(downloadController).execute() }
            }
        }
    }
}

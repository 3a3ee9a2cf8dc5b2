package to.telnetor.android.audioplayer

import app.ui.helpers.AppHelpers.getApplicationInstance
import app.pririnex.log.CrashReporter
import concurrency.AppSchedulers
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch
import to.telnetor.android.profile.profileComponent
import to.telnetor.android.utils.diagnostics.debugLog

class DownloadCommandsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A missing intent, action or profile_id is reported and the broadcast is ignored.
        val i = intent ?: run {
            CrashReporter.report(NullPointerException("intent == null"))
            return
        }
        val action = i.action
        debugLog { "action=$action" }
        if (action == null) {
            CrashReporter.report(Exception("action is null"))
            return
        }
        val profileId = i.getStringExtra("profile_id") ?: run {
            CrashReporter.report(Exception("Profile id is null"))
            return
        }
        // profileComponent yields null when there is no controller for this profile id.
        val downloadController = profileComponent(profileId) { it.downloadController } ?: kotlin.run {
            // No controller for this profile: drop the downloads notification
            NotificationManagerCompat.from(getApplicationInstance()).cancel(103)
            return
        }
        // Actions not listed below do nothing.
        when (action) {
            "cancel" -> {
                downloadController.resumePendingDownloads()
            }

            "start_download" -> {
                DownloadService.enqueueFilesDownloadWork()
            }

            "repeat" -> {
                // Both calls run in sequence in one coroutine on the main dispatcher, so the error
                // marking finishes before errored downloads are marked for resume.
                downloadController.coroutineScope.launch(AppSchedulers.mainDispatcher) {
                    downloadController.markRandomPostDownloadStatusAsError()
                    downloadController.markErrorDownloadsForResume()
                }
            }

            "clear_errors" -> {
                downloadController.resumePendingDownloads()
            }
        }
    }
}

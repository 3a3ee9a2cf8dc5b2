/*
 * Runs app startup work. It first initializes the app holder and registers FCM token sync. It then
 * enqueues one-off sync work for notifications, unsent post-unit positions and viewing stats, each
 * only when the current user is authorized and there is something to send. It also starts the
 * download service and keeps a weekly comments-drafts purge scheduled. Last, it fills the target's
 * three slots with the auth repository, the auth session and a new FeedPageInteractor.
 */
package app.auth

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.coroutines3.FeedPageInteractor
import app.ui.helpers.AppHelpers
import app.parcel.AppUiHelpers
import app.db.query.PlaybackController
import app.sync.WorkerClassProvider
import textfield.ContentLambda
import to.telnetor.android.audioplayer.DownloadService
import to.telnetor.android.domain.work.auth.CommentsDraftsPurgeWork
import to.telnetor.android.domain.work.auth.UserRelatedWork
import work.scheduleUserWork
import java.util.concurrent.TimeUnit

internal class StartupWorkScheduler(private val target: PlaybackController) {

    suspend operator fun invoke() {
        val appHolder = AppHelpers.getApplicationInstance().getAppHolder()

        appHolder.initialize()
        AppUiHelpers.registerFcmTokenSync()

        val networkRequest = UserRelatedWork.networkRequest2
        val userId = AppHelpers.getCurrentAppConfig().userId
        // Notifications sync is queued only when the queue counter is above zero, and it uses the
        // REPLACE policy.
        if (AppHelpers.getCurrentAppConfig().isAuthorized(userId) && userId != null && AppHelpers.getQueueState().counter.get() > 0) {
            scheduleUserWork(networkRequest, WorkerClassProvider.notificationsUpdateSync, contentLambda("notifications_update_remote_state", ExistingWorkPolicy.REPLACE))
        }
        // The userId is read again before each check instead of being reused, so each condition
        // sees the config's value at that moment.
        val userId2 = AppHelpers.getCurrentAppConfig().userId
        if (AppHelpers.getCurrentAppConfig().isAuthorized(userId2) && userId2 != null) {
            if (AppHelpers.getApplicationInstance().getAppHolder().postUnitPositionInteractor.hasUnsentPositions()) {
                scheduleUserWork(networkRequest, WorkerClassProvider.sendPostUnitPositionSync, contentLambda("send_post_unit_position", ExistingWorkPolicy.APPEND_OR_REPLACE))
            }
        }
        val userId3 = AppHelpers.getCurrentAppConfig().userId

        if (AppHelpers.getCurrentAppConfig().isAuthorized(userId3) && userId3 != null && AppHelpers.getAppDatabase().postsViewingStatDao().hasStatsToSend()) {
            scheduleUserWork(networkRequest, WorkerClassProvider.postsViewingStatSync, contentLambda("posts_viewing_stat_send", ExistingWorkPolicy.APPEND_OR_REPLACE))
        }
        DownloadService.Companion.invoke()

        // The purge needs no network but waits for a battery that is not low. KEEP leaves an
        // already scheduled purge in place, so repeated startups do not restart its 7-day period.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresBatteryNotLow(true)
            .build()
        WorkManager.getInstance(AppHelpers.getApplicationInstance()).enqueueUniquePeriodicWork("comments_drafts_purge_work_tag", ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequest.Builder(CommentsDraftsPurgeWork::class.java, 7L, TimeUnit.DAYS).setConstraints(constraints).build())

        // The target slots are assigned only after all the scheduling above has been requested.
        target.first = AppHelpers.getAuthRepository()
        target.second = AppHelpers.getAuthSession()
        target.third = FeedPageInteractor(AppHelpers.getUserRepository(), AppHelpers.getAppDatabase())
    }

    /**
     * Builds the work options with a CONNECTED network, the tag plus a trailing underscore (for
     * example "send_post_unit_position_") and the given policy; false and 1 are passed as they
     * stand.
     */
    private fun contentLambda(tag: String, policy: ExistingWorkPolicy) =
        ContentLambda(false, NetworkType.CONNECTED, tag + "_", policy, 1)
}

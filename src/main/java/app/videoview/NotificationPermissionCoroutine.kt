/*
 * For each video state it is handed, decides whether the notifier follows that state's updates or
 * skips with a reason.
 */
package app.videoview

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.notification.VideoStateNotifier
import kotlinx.coroutines.flow.collectLatest

class NotificationPermissionCoroutine(
    private val notifier: VideoStateNotifier
) : suspend (VideoState?) -> Unit {
    override suspend fun invoke(videoState: VideoState?) {
        // The runtime notification permission is checked only on API 33 and above, so older
        // devices go straight to the null check.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(
                notifier.context as Context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notifier.skip("no permission")
        } else if (videoState != null) {
            // collectLatest cancels the handler still running for an older update when a newer one
            // arrives; this call suspends for as long as the updates flow runs.
            videoState.updates.collectLatest(NotificationUpdateCoroutine(notifier, videoState))
        } else {
            notifier.skip("video state null")
        }
    }
}

/*
 * Cancels the video-stream notification for one blog and then trims a tracked set of (tag, id)
 * notification pairs down to those the system still reports as active. The tracked pairs are held
 * in a synchronized multimap, and any caller can prune it at any time. The notification manager is
 * looked up once, on first use.
 */
package to.telnetor.android.domain.interactors

import android.app.NotificationManager
import android.content.Context
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.AppEventBus
import com.google.common.collect.HashMultimap
import com.google.common.collect.Multimaps
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notifications.toNotificationId
import notifications.toNotificationTag
import to.telnetor.android.domain.models.notifications.NotificationType

class ChatInteractor(private val appEventBus: AppEventBus, coroutineScope: CoroutineScope) {

    /**
     * Resolved lazily from the application instance, so nothing is fetched at construction and
     * later calls reuse the same manager.
     */
    private val notificationManager by lazy {
        AppHelpers.getApplicationInstance().getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
    }

    fun cancelStreamNotification(blogServerId: String) {
        // The type's tag is suffixed with blogServerId, so each blog's stream notification is
        // cancelled on its own while all of them share the type's id.
        val tag = NotificationType.start_video_stream.toNotificationTag()
        notificationManager.cancel(
            tag + blogServerId,
            NotificationType.start_video_stream.toNotificationId()
        )

        // Pruning right after the cancel lets the tracked set drop any pair the system no longer
        // lists.
        pruneNotifications()
    }

    /**
     * String keys map to sets of (tag, id) pairs. The 12 and 3 are sizing hints for expected keys
     * and values per key.
     */
    private val pushAndroidNotifications =
        Multimaps.synchronizedSetMultimap(HashMultimap.create<String, Pair<String?, Int>>(12, 3))

    // Keeps only the tracked notifications that are still shown by the system
    fun pruneNotifications() {
        // For example, if the only active notification is tag "a" with id 1, a tracked ("a", 2) is
        // removed while ("a", 1) is kept.
        val all = notificationManager.activeNotifications
            .map { it.tag to it.id }
            .toSet()
        // The synchronized wrapper does not lock iteration through its views, so retainAll over
        // values() must hold the multimap's own monitor.
        synchronized(pushAndroidNotifications) {
            pushAndroidNotifications.values().retainAll {
                all.contains(it)
            }
        }
    }

    companion object {
        /**
         * Cancels each pair in list order and leaves the tracked multimap untouched.
         */
        fun cancelNotifications(manager: NotificationManager, tags: List<Pair<String?, Int>>) {
            for ((tag, id) in tags) {
                manager.cancel(tag, id)
            }
        }
    }

    init {
        coroutineScope.launch(AppDispatchers.background) {
        }
    }

}

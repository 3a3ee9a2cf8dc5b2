/*
 * Listens on the app event bus for CancelPush events and removes the matching Android
 * notifications from the status bar. A synchronized multimap keyed by aggregation id and type
 * holds the (tag, id) pairs posted for each group. On a cancel, each notification entity in the
 * event is mapped to its key, and every pair under that key is cancelled. The map is then pruned
 * to what the NotificationManager still reports as active. Collection runs on the IO dispatcher
 * inside the scope passed in, so it stops when that scope is cancelled.
 */
package to.telnetor.android.domain.interactors

import android.app.NotificationManager
import android.util.Log
import androidx.core.content.getSystemService
import app.cache.entities.NotificationEntity
import app.ui.helpers.AppHelpers
import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ListMultimap
import com.google.common.collect.Multimaps
import events.AppEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.domain.AppEventBus
import to.telnetor.android.domain.models.PushAggregationInfo

class PushInteractor(
    private val appEventBus: AppEventBus,
    coroutineScope: CoroutineScope,
) {

    /**
     * Resolved on first use rather than at construction; the !! throws if getSystemService returns
     * null.
     */
    private val notificationManager: Lazy<NotificationManager> = lazy {
        AppHelpers.getApplicationInstance().getSystemService<NotificationManager>()!!
    }

    // Если пуш пришёл группой, id нотификаций на устройстве задаются разные, но id группировки одинаковый
    internal val pushAndroidNotifications: ListMultimap<PushAggregationInfo, Pair<String?, Int>> =
        Multimaps.synchronizedListMultimap(ArrayListMultimap.create())

    init {
        // Errors while handling an event are logged and the collector keeps running, so later
        // CancelPush events are still handled.
        coroutineScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->  }) {
            appEventBus.events.collect { event ->
                when (event) {
                    is AppEvent.CancelPush -> try {
                        // The event's data may be a single entity or an iterable of them; anything
                        // else yields an empty list.
                        val nots = notificationsOf(event.data)
                        if (Diagnostics.enabled) Log.d("Push", "Cancel $nots, $pushAndroidNotifications")
                        for (not in nots) {
                            // A key is built only when both aggregationId and aggregationType are
                            // present, so entities without them cancel nothing here.
                            val aggregationInfo = not.aggregationId?.let { key ->
                                not.aggregationType?.let { groupKey ->
                                    PushAggregationInfo(
                                        key, groupKey
                                    )
                                }
                            }
                            val idsToDelete = aggregationInfo?.let {
                                // A Guava multimap returns an empty list for an unknown key, so a
                                // group with no stored pairs cancels nothing.
                                pushAndroidNotifications[aggregationInfo]
                            }
                            idsToDelete?.let { cancelNotifications(notificationManager.value, idsToDelete) }
                        }

                        // Runs after every entity, even when none matched, so pairs for
                        // notifications the user already dismissed are dropped.
                        clearStaleRecords()
                    } catch (e: Exception) {
                        Log.e("Push", "Cancel push failed", e)
                    }
                }
            }
        }
    }

    /** The stored notifications the event is about: one, or a list of them. */
    private fun notificationsOf(data: Any): List<NotificationEntity> =
        (data as? Iterable<*>)?.filterIsInstance<NotificationEntity>() ?: listOfNotNull(data as? NotificationEntity)

    internal fun clearStaleRecords() {
        // Active notifications as (tag, id) pairs, the same shape as the stored values, so
        // contains compares both the tag and the id.
        val activeNotifications = notificationManager.value.activeNotifications
            .map { Pair(it.tag, it.id) }.toSet()
        // Remove already deleted
        if (Diagnostics.enabled) Log.d("Push", "Clear stale records $pushAndroidNotifications, active $activeNotifications")
        // Iterating a collection view of a synchronized multimap needs a lock on the multimap
        // itself. Removing a key's last value also removes the key.
        synchronized(pushAndroidNotifications) {
            pushAndroidNotifications.values().removeAll { !activeNotifications.contains(it) }
        }
        if (Diagnostics.enabled) Log.d("Push", "After clear stale records $pushAndroidNotifications")
    }

    private companion object {

        private fun cancelNotifications(
            notificationManager: NotificationManager,
            idsToDelete: MutableList<Pair<String?, Int>>,
        ) {
            // The pair's first element is passed to cancel as the tag and the second as the int
            // id.
            idsToDelete.forEach { (id, tag) ->
                notificationManager.cancel(id, tag)
                if (Diagnostics.enabled) Log.d("Push", "Cancel $id/$tag")
            }
        }
    }
}

/*
 * Wraps a click callback so that each click is first reported as a "click" analytics event and
 * then handed on to that callback. Kind 0 reads the argument as a blog URL and the item as a
 * BlogItem, and tags an actor on the subscriptions page. Any other kind reads a NotificationEvent
 * and a NotificationItemViewState, and tags a notification on the notification page. Both paths
 * fill the event and log it through AppHelpers.analytics() under a name from HashUtils.eventName.
 * They pass it to the shared tracker when one is set, and only then call the callback.
 */
package app.compose2

import app.routes.AnalyticsEvent
import app.analytics.AnalyticsEvents
import app.collectors.HashUtils
import app.notifications.BlogItem
import app.notifications.NotificationEvent
import app.ui6.NotificationItemViewState
import app.notifications.NotificationTap
import app.ui.compose2.UiHelpers
import app.ui.helpers.AppHelpers
import java.util.Locale
import to.telnetor.android.analytics.models.ObjectType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

class ClickAnalyticsAction(
    private val index: Int,
    private val item: Any?,
    private val callback: Function1<Any?, Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val blogUrl = p as String
                val position = index
                val bloggerName = (item as BlogItem).bloggerName
                val event = AnalyticsEvent("click", blogUrl)
                event.putEnum("ui_type", UIType.actor)
                event.putEnum("page_type", PageType.subscriptions_page)
                // Positions are stored one-based, so the item at index 0 is reported as
                // ui_position 1.
                event.putInt(position + 1, "ui_position")
                event.putString("ui_title", UiHelpers.truncateString(64, bloggerName))
                event.putEnum("object_type", ObjectType.blog)
                event.putString("object_id", blogUrl)
                val name = HashUtils.eventName(event, "event", event, "event")
                AppHelpers.analytics().log(event, name)
                val tracker = AnalyticsEvents.tracker
                tracker?.track(event)
                callback.invoke(blogUrl)
            }
            else -> {
                val notificationEvent = p as NotificationEvent
                val position = index
                val isTap = notificationEvent is NotificationTap
                val state = item as NotificationItemViewState
                val title = state.title.text
                val type = state.type
                // When data or its serverId is null, the object id falls back to an empty string.
                val objectId = state.data?.serverId ?: ""
                val event = AnalyticsEvent("click", null)
                event.putEnum("ui_type", UIType.notification)
                event.putEnum("page_type", PageType.notification_page)
                // Any event that is not a NotificationTap is reported as a delete.
                event.putString("ui_details", if (isTap) "tap" else "delete")
                event.putInt(position + 1, "ui_position")
                event.putString("ui_title", UiHelpers.truncateString(64, title))
                // Lower-casing with Locale.ROOT keeps the value the same whatever the device
                // language is.
                event.putString("object_type", type.name.lowercase(Locale.ROOT))
                event.putString("object_id", objectId)
                val name = HashUtils.eventName(event, "event", event, "event")
                AppHelpers.analytics().log(event, name)
                val tracker = AnalyticsEvents.tracker
                tracker?.track(event)
                callback.invoke(notificationEvent)
            }
        }
    }
}

/*
 * Builds analytics events for clicks, page impressions and notifications, and records post-editor
 * actions. Each event method fills an AnalyticsEvent with keyed fields, derives a name through
 * EventChecks.eventName, and hands both to the diagnostics logger. It then passes the same event
 * to the shared tracker if one is set. The post-editor methods skip that pipeline and call
 * reportEvent with a formatted detail string. currentPage is shared state: a caller must set it to
 * the subscriptions page before logSubscriptionsImpression sends anything, and that method clears
 * it.
 */
package app.analytics

import app.ui.helpers.AppHelpers
import app.events.EventChecks
import app.routes.AnalyticsEvent
import tracking.AnalyticsTrackers
import app.ui.compose2.UiHelpers
import to.telnetor.android.R
import to.telnetor.android.analytics.models.ObjectType
import to.telnetor.android.analytics.models.OwnerType
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.notifications.NotificationType
import to.telnetor.android.utils.diagnostics.reportEvent

/**
 * Process-wide singleton, so tracker and currentPage are shared by every caller, including
 * PostTracker, which reads tracker directly.
 */
object AnalyticsEvents
{
    // Volatile, and every caller copies it to a local once so the null check and track see the
    // same instance.
    @Volatile
    @JvmField
    var tracker : AnalyticsTrackers.SdkTracker? = null

    // Page that the next impression belongs to; only logSubscriptionsImpression reads it, and it
    // clears it after sending.
    var currentPage: PageType? = null

    var currentProfile : ProfileV1? = null


    // blogUrl serves both as the event's second constructor argument and as owner_id.
    fun logBloggerFilterClick(blogUrl : String) {
        val clientEvent = AnalyticsEvent("click", blogUrl)
        clientEvent.putEnum("ui_type", UIType.filter)
        clientEvent.putEnum("page_type", PageType.blogger_page)
        clientEvent.putEnum("owner_type", OwnerType.blogger)
        clientEvent.putString("owner_id", blogUrl)
        // The derived name goes only to the logger; the tracker below receives just the event.
        val event = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
        val logger = AppHelpers.getDiagnosticsLogger()
        logger.sendAnalyticsEvent(clientEvent, event)
        val currentTracker = tracker
        currentTracker?.track(clientEvent)
    }


    // replacement becomes ui_details "yes" or "no", so that field is always present.
    fun logLogOffClick(replacement : Boolean) {
        val clientEvent = AnalyticsEvent("click", null)
        clientEvent.putEnum("ui_type", UIType.log_off)
        clientEvent.putEnum("page_type", PageType.profile_page)

        clientEvent.putString("ui_details",  if (replacement) "yes" else "no")

        // The title comes from a string resource, so its text follows the device locale.
        val uiTitle = AppHelpers.getApplicationInstance().getString(R.string.mu_logOffButtonTitle)

        clientEvent.putString("ui_title", uiTitle)

        val event = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
        val logger = AppHelpers.getDiagnosticsLogger()
        logger.sendAnalyticsEvent(clientEvent, event)
        val currentTracker = tracker
        currentTracker?.track(clientEvent)
    }


    fun logAudioClick(
        pageType: PageType,
        uiType : UIType,
        blogUrl: String?,
        postId : String?) {

        // A missing post id or blog URL drops the event silently, and neither the logger nor the
        // tracker is called.
        postId ?: return

        blogUrl ?: return

        val clientEvent = AnalyticsEvent("click", blogUrl)

        clientEvent.putEnum("ui_type", uiType)
        clientEvent.putEnum("page_type", pageType)

        clientEvent.putEnum("object_type", ObjectType.audio)
        clientEvent.putString("object_id", postId)

        clientEvent.putEnum("owner_type", OwnerType.blogger)
        clientEvent.putString("owner_id", blogUrl)
        val serverHash = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
        val logger = AppHelpers.getDiagnosticsLogger()

        logger.sendAnalyticsEvent(clientEvent, serverHash)

        val posttracker1 = tracker
        posttracker1?.track(clientEvent)

    }


    // Unlike the other click methods, blogUrl lands in ui_title and no owner fields are set; muted
    // becomes ui_details "yes" or "no".
    fun logSubscriptionClick (
        uIType : UIType,
        muted : Boolean,
        blogUrl: String?,
        postServerId: String?) {

      val clientEvent = AnalyticsEvent("click", null)
        clientEvent.putEnum("ui_type", uIType)
      clientEvent.putEnum("page_type", PageType.blogger_subscription_page)

        clientEvent.putString("ui_details",  if (muted) "yes" else "no")

        clientEvent.putString("ui_title", blogUrl)

        clientEvent.putEnum("object_type", ObjectType.subscription)
        clientEvent.putString("object_id", postServerId)

        val serverHash = EventChecks.eventName(clientEvent, "event", clientEvent, "event")
        val logger = AppHelpers.getDiagnosticsLogger()

        logger.sendAnalyticsEvent(clientEvent, serverHash)

        val posttracker1 = tracker
        posttracker1?.track(clientEvent)


    }


    // Post-editor actions go through reportEvent instead of sendAnalyticsEvent, so the tracker
    // never sees them.
    fun logNewPostEdit(blogServerId: String, postServerId: String) {

        val holder = AppHelpers.getDiagnosticsLogger()

        // Details read like blog=b1,post=p9, with a comma after each pair. The two publish methods
        // below build the same format.
        val message = buildString {
            append("blog=")
            append(blogServerId)
            append(",")
            append("post=")
            append(postServerId)
            append(",")
        }
        // The page argument is "page=" joined with the string form of PageType.post_editor.
        holder.reportEvent("PostEditor.Edit.New", details = message, page = "page=" + PageType.post_editor)

    }


    // Sends at most one impression each time currentPage is set: it returns unless currentPage is
    // subscriptions_page.
    fun logSubscriptionsImpression(isEmpty : Boolean) {

        // Identity comparison works here because enum constants are singletons.
        if (currentPage !== PageType.subscriptions_page) {
            return
        }


        val analyticsEvent = AnalyticsEvent("page_impression", null)

        val uIType = PageType.subscriptions_page
        analyticsEvent.putEnum("ui_type", uIType)

        // ui_details is added only for an empty list; a non-empty one sends no ui_details key.
        if (isEmpty) {
            analyticsEvent.putString("ui_details", "empty")
        }

        val eventName = EventChecks.eventName(analyticsEvent, "event", analyticsEvent, "event")
        val diagnosticsLogger = AppHelpers.getDiagnosticsLogger()
        diagnosticsLogger.sendAnalyticsEvent(analyticsEvent, eventName)


            val currentTracker = tracker
            currentTracker?.track(analyticsEvent)

        // After this, a second call is a no-op until currentPage is set again.
        currentPage = null
    }


    // Same shape as logNewPostEdit; only the reportEvent name differs.
    fun logPostEditPublish(blogServerId: String, postServerId: String) {

        val holder = AppHelpers.getDiagnosticsLogger()

        val message = buildString {
            append("blog=")
            append(blogServerId)
            append(",")
            append("post=")
            append(postServerId)
            append(",")
        }
        holder.reportEvent("PostEditor.Publish.Edit", details = message, page = "page=" + PageType.post_editor)
    }


    fun logNewPostPublish(blogServerId: String, postServerId: String) {

        val holder = AppHelpers.getDiagnosticsLogger()

        val message = buildString {
            append("blog=")
            append(blogServerId)
            append(",")
            append("post=")
            append(postServerId)
            append(",")
        }
        holder.reportEvent("PostEditor.Publish.New", details = message, page = "page=" + PageType.post_editor)
    }


    // The notification type is the object type, postId is object_id and blogId is owner_id; no
    // page_type is set.
    fun logNotificationClick(type: NotificationType,
                             blogId: String,
                             postId : String,
                             text: String) {
        val analyticsEvent = AnalyticsEvent("notification_click", null)

        analyticsEvent.putEnum("object_type", type)
        analyticsEvent.putString("object_id", postId)

        // The text passes through truncateString with a limit of 64 before it becomes ui_title.
        val truncated: String = UiHelpers.truncateString(64, text)

        analyticsEvent.putString("ui_title", truncated)
        analyticsEvent.putString("owner_id", blogId)

        val eventName = EventChecks.eventName(analyticsEvent, "event", analyticsEvent, "event")
        val diagnosticsLogger = AppHelpers.getDiagnosticsLogger()
        diagnosticsLogger.sendAnalyticsEvent(analyticsEvent, eventName)


        val currentTracker = tracker
        currentTracker?.track(analyticsEvent)

    }


    // Mirrors logNotificationClick field for field; only the event name differs.
    fun logNotificationSent(type: NotificationType,
                            blogId: String,
                             postId : String,
                             text: String) {
        val analyticsEvent = AnalyticsEvent("notification_sent", null)

        analyticsEvent.putEnum("object_type", type)
        analyticsEvent.putString("object_id", postId)

        val truncated: String = UiHelpers.truncateString(64, text)

        analyticsEvent.putString("ui_title", truncated)
        analyticsEvent.putString("owner_id", blogId)

        val eventName = EventChecks.eventName(analyticsEvent, "event", analyticsEvent, "event")
        val diagnosticsLogger = AppHelpers.getDiagnosticsLogger()
        diagnosticsLogger.sendAnalyticsEvent(analyticsEvent, eventName)

        val currentTracker = tracker
        currentTracker?.track(analyticsEvent)

    }

    // Logged as a page impression, with the error page type under ui_type and the ErrorKind under
    // ui_details.
    fun logErrorPage(type: ErrorKind) {

        val analyticsEvent = AnalyticsEvent("page_impression", null)

        val uIType = PageType.error_page
        analyticsEvent.putEnum("ui_type", uIType)

        analyticsEvent.putEnum("ui_details", type)

        val eventName = EventChecks.eventName(analyticsEvent, "event", analyticsEvent, "event")
        val diagnosticsLogger = AppHelpers.getDiagnosticsLogger()
        diagnosticsLogger.sendAnalyticsEvent(analyticsEvent, eventName)


        val currentTracker = tracker
        currentTracker?.track(analyticsEvent)
    }



}

package errors

import app.analytics.AnalyticsEvents
import app.analytics.ErrorKind
import app.events.EventChecks
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType

/**
 * Reports a tap on the retry button of an error page: a "click" event whose ui_type is the
 * button [kind] offers (reconnect or refresh) on the error_page, as the error page's own button
 * does (UiEventAction kind 18).
 */
fun reportRetry(kind: ErrorKind) {
    val event = AnalyticsEvent("click", null)
    event.put("ui_type", kind.uiType)
    event.put("page_type", PageType.error_page)
    val eventName = EventChecks.eventName(event, "event", event, "event")
    AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, eventName)
    AnalyticsEvents.tracker?.track(event)
}

/*
 * Sends analytics for error pages: an impression when a page is shown and a click on its button.
 * Each event is built with fixed keys, logged at debug level when debugging is enabled, then
 * passed to the main tracker and to the stat tracker when one is present. Type links each kind of
 * error to the button its page shows.
 */
package to.telnetor.android.analytics

import android.util.Log

import app.routes.AnalyticsEvent

import ru.pelraro.toolkit.diagnostics.Debug

import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

import tracking.AnalyticsTrackers

object ErrorAnalytics {

    /**
     * click reports uiType, but showErrorPage reports the Type itself. For example, a
     * connection_lost impression sends ui_details=connection_lost, and its click sends
     * ui_type=reconnect_button.
     */
    enum class Type(val uiType: UIType) {
        server_error(UIType.error_refresh_button),
        common(UIType.error_refresh_button),
        connection_lost(UIType.reconnect_button),
        need_update(UIType.update_button);
    }

    fun showErrorPage(type: Type) {
        val event = AnalyticsEvent("page_impression", null).apply {
            put("ui_type", PageType.error_page)
            put("ui_details", type)
        }
        if (Debug.enabled) {
            Log.println(Log.DEBUG, "TelnetorAnalytics", "event page_impression ${event.params}")
        }
        AnalyticsTrackers.main.track(event)
        // The stat component is optional and may not be installed
        AnalyticsTrackers.stat?.track(event)
    }

    /**
     * The click on the button of an error page of this type, sent like [showErrorPage].
     */
    fun click(type: Type) {
        // click puts the error page under page_type, while showErrorPage puts it under ui_type.
        val event = AnalyticsEvent("click", null).apply {
            put("ui_type", type.uiType)
            put("page_type", PageType.error_page)
        }
        if (Debug.enabled) {
            Log.println(Log.DEBUG, "TelnetorAnalytics", "event click ${event.params}")
        }
        AnalyticsTrackers.main.track(event)
        AnalyticsTrackers.stat?.track(event)
    }
}

package app.events

import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers

/**
 * The analytics call sites' shared step before DiagnosticsReporter.sendAnalyticsEvent: the event
 * (given twice with its parameter name, as the call sites pass it) must not be null; returns the
 * user id it is sent with (the current config's userId, as the direct callers pass it).
 */
object EventChecks {
    @JvmStatic
    fun eventName(event: AnalyticsEvent, name: String, checked: AnalyticsEvent, checkedName: String): String =
        AppHelpers.getCurrentAppConfig().userId
}

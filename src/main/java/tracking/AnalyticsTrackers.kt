package tracking

import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers

/**
 * Where analytics events go: [main] is the app's own statistics (DiagnosticsReporter), sent for
 * the current user of the app config ("anonymous" when signed out); [stat] is the optional extra
 * tracker ([AnalyticsEvents.tracker]), absent unless one is installed.
 */
object AnalyticsTrackers {

    fun interface Tracker {
        fun track(event: AnalyticsEvent)
    }

    /**
     * A tracker backed by an outside analytics SDK; [trackingSdk] is that SDK's instance (the
     * profile repository hands it the signed-in user's ids).
     */
    interface SdkTracker : Tracker {
        val trackingSdk: Any
    }

    val main = Tracker { event ->
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, AppHelpers.getCurrentAppConfig().userId)
    }

    val stat: Tracker?
        get() = AnalyticsEvents.tracker
}

package tracking

import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers

/**
 * Where analytics events go: [main] is the app's own statistics (DiagnosticsReporter), sent for
 * the current user of the app config ("anonymous" when signed out); [stat] is an optional extra
 * tracker, absent unless one is installed.
 */
object AnalyticsTrackers {

    fun interface Tracker {
        fun send(event: AnalyticsEvent)
    }

    val main = Tracker { event ->
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, AppHelpers.getCurrentAppConfig().userId)
    }

    @Volatile
    @JvmField
    var stat: Tracker? = null
}

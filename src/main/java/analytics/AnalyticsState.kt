package analytics

import android.app.Application
import android.content.Context
import app.analytics.AnalyticsEvents
import to.telnetor.android.analytics.models.PageType

/**
 * The outside analytics SDK's event logger the screens send clicks and page impressions to
 * ([logger]: set only where such an SDK is installed - nothing in the app sets it, so those
 * events are dropped), and the page whose impression waits to be logged once ([pageType]).
 */
object AnalyticsState {

    /** The SDK's client: logs the event [name] with [params] for [context]. */
    fun interface Client {
        fun logEvent(context: Context, name: String, params: Map<String, Any>)
    }

    class Logger(val tracker: Client, val application: Application)

    @Volatile
    @JvmField
    var logger: Logger? = null

    /**
     * The page just navigated to whose impression is still to be logged (NavigationListener sets
     * it, the page clears it after logging): the same value as [AnalyticsEvents.currentPage].
     */
    var pageType: PageType?
        get() = AnalyticsEvents.currentPage
        set(value) {
            AnalyticsEvents.currentPage = value
        }
}

package to.telnetor.android.analytics

import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

/** Click events of the screens, logged and tracked as AnalyticsEvents' own clicks are. */
object AnalyticsHandler {

    /** A click on the control [uiType] of the page [pageType]. */
    fun sendClickEvent(uiType: UIType, pageType: PageType) {
        val event = AnalyticsEvent("click", null)
        event.putEnum("ui_type", uiType)
        event.putEnum("page_type", pageType)
        AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, event.name)
        AnalyticsEvents.tracker?.track(event)
    }
}

package app.profile.coroutines

import app.analytics.AnalyticsEvents
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType

/**
 * The "save changes" click of the account settings screen, logged and tracked like
 * [AnalyticsEvents.logLogOffClick]; [titleRes] is the clicked button's title.
 */
internal fun AnalyticsEvents.sendEventProfileSettingsClick(titleRes: Int) {
    val event = AnalyticsEvent("click", null)
    event.putEnum("ui_type", UIType.save_changes)
    event.putEnum("page_type", PageType.profile_settings_page)
    event.putString("ui_title", AppHelpers.getApplicationInstance().getString(titleRes))
    AppHelpers.getDiagnosticsLogger().sendAnalyticsEvent(event, event.name)
    tracker?.track(event)
}

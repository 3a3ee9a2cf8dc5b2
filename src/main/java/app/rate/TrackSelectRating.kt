/*
 * Handles picking a rating. The rating is read from the chosen item rather than from the view
 * model. It is logged with a click event and a rate event, and the item is then stored as the
 * selected item in the rating state.
 */
package app.rate

import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.feedback.SelectItem
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun trackSelectRating(rating: SelectItem, viewModel: RateViewModel) {
    // Both events use the value from the chosen item, because selectedItem in the state is only
    // set after logging.
    val value = rating.value.rating.value

    val event = AnalyticsEvent("click", null)
    event.put("ui_type", UIType.rate_select_rating)
    event.putInt(value, "rating")
    event.put("page_type", PageType.rate_dialog)
    val hash = EventChecks.eventName(event, "event", event, "event")
    AppHelpers.diagnosticsLogger.sendAnalyticsEvent(event, hash)
    AnalyticsEvents.tracker?.track(event)

    AppHelpers.diagnosticsLogger.logRateEvent(value, 0, "RateUs.SelectedRating", "RateUs", "SelectedRating")
    val state = viewModel.mutableRating.value.copy(selectedItem = rating.value)
    viewModel.mutableRating.emit(state)
}

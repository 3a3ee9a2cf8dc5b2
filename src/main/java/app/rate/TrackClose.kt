/*
 * Handles closing the rate dialog. It sends a click event with the current rating to the
 * diagnostics logger and the optional tracker, logs a Close rate event, and emits
 * FeedbackTarget.FIRST on the state flow.
 */
package app.rate

import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.feedback.FeedbackTarget
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun trackClose(viewModel: RateViewModel) {
    val rating = viewModel.getRating()

    val event = AnalyticsEvent("click", null)
    event.put("ui_type", UIType.rate_close)
    event.putInt(rating, "rating")
    event.put("page_type", PageType.rate_dialog)
    val hash = EventChecks.eventName(event, "event", event, "event")
    AppHelpers.diagnosticsLogger.sendAnalyticsEvent(event, hash)
    AnalyticsEvents.tracker?.track(event)

    AppHelpers.diagnosticsLogger.logRateEvent(rating, 0, "RateUs.Close", "RateUs", "Close")
    // Only the state flow changes here; the rating flow keeps its step and its report text.
    viewModel.mutableState.emit(FeedbackTarget.FIRST)
}

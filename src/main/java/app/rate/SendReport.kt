/*
 * Records that a report was sent. It logs a click event and a rate event carrying the trimmed
 * report text, then moves the rating flow to the ReportComplete step.
 */
package app.rate

import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.feedback.FeedbackStep
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun sendReport(viewModel: RateViewModel) {
    val value = viewModel.mutableRating.value
    val rating = viewModel.getRating()
    // Trimming drops leading and trailing whitespace, so a report of only spaces is logged as
    // empty text.
    val feedback = value.reportText.trim()

    val event = AnalyticsEvent("click", null)
    event.put("ui_type", UIType.rate_send_report)
    event.putInt(rating, "rating")
    event.put("page_type", PageType.rate_dialog)
    val hash = EventChecks.eventName(event, "event", event, "event")
    AppHelpers.diagnosticsLogger.sendAnalyticsEvent(event, hash)
    AnalyticsEvents.tracker?.track(event)

    AppHelpers.diagnosticsLogger.logRateEvent(
        rating,
        0,
        "RateUs.Feedback",
        "RateUs",
        feedback
    )
    // This reads the flow's value again instead of reusing value, so the copy starts from the
    // state as it is at emit time.
    viewModel.mutableRating.emit(
        viewModel.mutableRating.value.copy(subState = FeedbackStep.ReportComplete)
    )
}

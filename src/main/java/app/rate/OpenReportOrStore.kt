/*
 * Handles the choice made after rating. Both branches read the current rating and build a click
 * event with a UI type, the rating and the rate dialog page type. Each sends that event with its
 * computed key to the diagnostics logger and the optional tracker, then logs a rate event. The
 * report branch moves the rating flow to the Report step. The store branch marks the rate alert
 * completed in the app config and emits FeedbackTarget.THIRD on the separate state flow.
 */
package app.rate

import app.analytics.AnalyticsEvents
import app.events.EventChecks
import app.feedback.FeedbackStep
import app.feedback.FeedbackTarget
import app.feedback.SendRate
import app.routes.AnalyticsEvent
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun openReportOrStore(options: SendRate, viewModel: RateViewModel) {
    if (options.isReport) {
        val rating = viewModel.getRating()

        val event = AnalyticsEvent("click", null)
        event.put("ui_type", UIType.rate_open_report)
        event.putInt(rating, "rating")
        event.put("page_type", PageType.rate_dialog)
        val hash = EventChecks.eventName(event, "event", event, "event")
        AppHelpers.diagnosticsLogger.sendAnalyticsEvent(event, hash)
        // The tracker is nullable, so tracking is skipped when none is set, while the diagnostics
        // logger still receives the event.
        AnalyticsEvents.tracker?.track(event)

        AppHelpers.diagnosticsLogger.logRateEvent(rating, 0, "RateUs.Report.Open", "RateUs", "Report.Open")
        viewModel.mutableRating.emit(
            viewModel.mutableRating.value.copy(subState = FeedbackStep.Report)
        )
    } else {
        val rating = viewModel.getRating()

        val event = AnalyticsEvent("click", null)
        event.put("ui_type", UIType.rate_open_store)
        event.putInt(rating, "rating")
        event.put("page_type", PageType.rate_dialog)
        val hash = EventChecks.eventName(event, "event", event, "event")
        AppHelpers.diagnosticsLogger.sendAnalyticsEvent(event, hash)
        AnalyticsEvents.tracker?.track(event)

        AppHelpers.diagnosticsLogger.logRateEvent(rating, 0, "RateUs.Store.Open", "RateUs", "Store.Open")
        // Remember that the user was sent to the store so the rate dialog is not shown again
        val appConfig = viewModel.interactor.appConfig
        // The flag is set inside edit().use, so the edit is closed when the block ends, even if it
        // throws.
        appConfig.edit().use { appConfig.appRate.rateAlertCompleted = true }
        viewModel.mutableState.emit(FeedbackTarget.THIRD)
    }
}

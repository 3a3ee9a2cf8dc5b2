/*
 * Moves the rating flow back to the Rate step through copy, so the other fields of the state are
 * kept.
 */
package app.rate

import app.feedback.FeedbackStep
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun showRating(viewModel: RateViewModel) {
    val value = viewModel.mutableRating.value.copy(subState = FeedbackStep.Rate)
        viewModel.mutableRating.emit(value)
}

/*
 * Emits FeedbackTarget.SECOND on the state flow and leaves the rating flow untouched.
 */
package app.rate

import app.feedback.FeedbackTarget
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun remindLater(viewModel: RateViewModel) {
    viewModel.mutableState.emit(FeedbackTarget.SECOND)
}

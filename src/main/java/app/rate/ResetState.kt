/*
 * Replaces the rating state with a newly built default RateViewState rather than a copy of the
 * current one.
 */
package app.rate

import app.feedback.RateViewState
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun resetState(viewModel: RateViewModel) {
    viewModel.mutableRating.emit(RateViewState())
}

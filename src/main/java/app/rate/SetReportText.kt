/*
 * Stores report text in the rating state after UiHelpers.truncateString with a limit of 512,
 * keeping every other field through copy.
 */
package app.rate

import app.ui.compose2.UiHelpers
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

internal suspend fun setReportText(text: String, viewModel: RateViewModel) {
    val text1 = UiHelpers.truncateString(512, text)

    val value = viewModel.mutableRating.value.copy(reportText = text1)
    viewModel.mutableRating.emit(value)
}

/*
 * Feedback screen state: chosen rating, report text, and current step, starting at Rate.
 */
package app.feedback

data class RateViewState(
    val selectedItem: RatingItem? = null,
    val reportText: String = "",
    val subState: FeedbackStep = FeedbackStep.Rate,
)

/*
 * Feedback event carrying the chosen RatingItem.
 */
package app.feedback

data class SelectItem(val value: RatingItem) : FeedbackEvent()

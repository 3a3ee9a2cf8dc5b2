/*
 * Feedback event carrying the new report text.
 */
package app.feedback

data class ReportTextChange(val text: String) : FeedbackEvent()

/*
 * Holds a level id together with button text for analytics.
 */
package app.author.ui

internal data class DialogConfirmPayload(
    val levelId: String,
    val buttonTextForAnalytics: String,
)

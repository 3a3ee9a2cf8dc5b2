/*
 * Carries a download session state and whether it is the final event.
 */
package app.download

import app.blog.model.DownloadSessionState

data class NotificationEvent(
    val state: DownloadSessionState,
    val isEnd: Boolean
)

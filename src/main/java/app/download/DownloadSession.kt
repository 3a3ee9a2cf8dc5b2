/*
 * Groups a download session's id, its update-event channel and two coroutine jobs.
 */
package app.download

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

data class DownloadSession(
    val id: Int,
    val updNotificationChannel: Channel<NotificationEvent>,
    val rootJob: Job,
    val nonUpdNotificationJob: Job
)

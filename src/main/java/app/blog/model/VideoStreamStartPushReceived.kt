/*
 * A FeedEvent with a blog id, a stream id as both String and Long, and a notification flag.
 */
package app.blog.model

data class VideoStreamStartPushReceived(
    val blogServerId: String,
    val streamServerId: String,
    val streamServerIntId: Long,
    val isNotificationShown: Boolean
) : FeedEvent

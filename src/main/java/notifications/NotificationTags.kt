package notifications

import to.telnetor.android.domain.models.notifications.NotificationIds
import to.telnetor.android.domain.models.notifications.NotificationType

/**
 * Tag prefix of a push notification of this type. The push handler appends the object's id
 * (comment, post, blog, dialog); cancelling uses the same prefix and id.
 */
fun NotificationType.toNotificationTag(): String = "push_${name}_"

/** Notification id of a push notification of this type (see [NotificationIds]). */
fun NotificationType.toNotificationId(): Int = when (this) {
    NotificationType.new_comment -> NotificationIds.COMMENT
    NotificationType.new_reply -> NotificationIds.REPLY
    NotificationType.new_post -> NotificationIds.POST
    NotificationType.start_video_stream -> NotificationIds.START_VIDEO_STREAM
    NotificationType.dialog_message, NotificationType.dialog_message_stat -> NotificationIds.NEW_DIALOG_MESSAGE
    NotificationType.blacklist_add, NotificationType.video_completed -> NotificationIds.OTHER
}

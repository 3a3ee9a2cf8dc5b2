package app.blog.model

/**
 * Pending remote actions of one notification, kept as bits in NotificationsUpdateRemoteStateTask.tasks
 * (Flags32): DispatchTask adds DELETE, NotificationsUpdateRemoteStateWork runs DELETE and SET_READ.
 */
enum class NotificationAction {
    SET_READ,
    DELETE,
}

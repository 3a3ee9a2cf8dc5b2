package app.player4

import app.blog.model.NotificationAction
import app.cache.entities.NotificationsUpdateRemoteStateTaskEntity

/**
 * Sets the target action's flag on the pending remote-state task row it is given (PlayerFunction
 * kind 16, moved here so that the notification writers do not pull in the other kinds).
 */
class NotificationTaskFlag(@JvmField val target: Any?) : (Any?) -> Any? {
    override fun invoke(i: Any?): Any? = (target as NotificationAction).run {
        (i as NotificationsUpdateRemoteStateTaskEntity).tasks.set(this, true)
        Unit
    }
}

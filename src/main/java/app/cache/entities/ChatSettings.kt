/*
 * Per-user chat state: notifications default to on, every other flag to off, and role and last
 * read id may be null.
 */
package app.cache.entities

class ChatSettings {
    var userId: Long? = null
    var role: SubscriptionKind? = null
    var isNotify: Boolean = true
    var isDeleted: Boolean = false
    var isMutedNotification: Boolean = false
    var isPinned: Boolean = false
    var lastReadId: Long? = null
    var lastMessageText: String = ""
    var isBlocked: Boolean = false
}

/*
 * A chat's cached fields; settings stays null until set, and signedQuery is what ContentRef copies
 * when it wraps a chat message.
 */
package app.cache.entities

import entity.ServerEntity
import entity.EntityId

class Chat : ServerEntity(0), EntityId {
    override val entityType: String get() = "Chats"
    var localId: Long = 0L
    var userId: Long? = null
    var ownerId: Long? = null
    var title: String = ""
    var settings: ChatSettings? = null
    var unreadCount: Int = 0
    var createdTime: Long = 0L
    var signedQuery : String = ""
    var wsChannel: String = ""
    var isMuted: Boolean = false
}

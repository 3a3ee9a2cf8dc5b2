/*
 * A cached user with avatar url, name, local id, and blocked and verified flags.
 */
package app.cache.entities

import entity.ServerEntity

class User : ServerEntity(0) {
    override val entityType: String get() = "Users"
    var isBlocked: Boolean = false
    var isVerified: Boolean = false
    var localId: Long = 0L
    var avatarUrl: String = ""
    var name: String = ""
}

/*
 * A server-backed tag whose only own field is its title.
 */
package app.cache.entities

import entity.ServerEntity

class Tag : ServerEntity(0) {
    override val entityType: String get() = "Tags"
    var title: String = ""
}

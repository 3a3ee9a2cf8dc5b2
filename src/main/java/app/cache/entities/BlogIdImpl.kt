/*
 * Light blog id carrying only a server id and a mutable local _id, reported under the same entity
 * type as Blog.
 */
package app.cache.entities

class BlogIdImpl(
    override val serverId: String?,
    override var _id: Long,
) : SyncableEntity {
    constructor(serverId: String) : this(serverId, 0L)

    override val entityType: String get() = "Blogs"

    override fun toString(): String {
        return "BlogIdImpl(_id=$_id, serverId=$serverId)"
    }
}

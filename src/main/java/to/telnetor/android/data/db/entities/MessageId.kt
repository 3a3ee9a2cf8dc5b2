package to.telnetor.android.data.db.entities

import java.io.Serializable

import app.cache.entities.SyncableEntity as BlogId

/**
 * Adds a numeric server id alongside the string serverId from BlogId; being Serializable,
 * implementations must keep serializable fields.
 */
interface MessageId: BlogId, Serializable {
    val intServerId: Long
}

package to.telnetor.android.data.db.entities

import java.io.Serializable

import app.cache.entities.SyncableEntity

/**
 * Adds a numeric server id alongside the string serverId from SyncableEntity; being Serializable,
 * implementations must keep serializable fields.
 */
interface MessageId: SyncableEntity, Serializable {
    val intServerId: Long
}

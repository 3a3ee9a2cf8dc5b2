/*
 * Identifies a post by its SyncableEntity ids plus the owning blog's server id.
 */
package to.telnetor.android.data.db.entities

import java.io.Serializable

import app.cache.entities.SyncableEntity

interface PostId : SyncableEntity, Serializable {
    val blogServerId: String?
}

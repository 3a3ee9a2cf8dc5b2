/*
 * Takes the entity's own serverId, or that of the blog found by the entity when it has none. It
 * then asks the API to revert subscription changes for that id.
 */
package to.telnetor.android.domain.interactors

import app.cache.entities.Blog
import app.cache.entities.SyncableEntity

class ServerIdResolveLambda(private val key: SyncableEntity) {
    suspend operator fun invoke(receiver: LevelRepository): Any? {
        val db = receiver.database
        val serverId = key.serverId
            ?: (db.blogDao().findById(key) as Blog?)?.serverId ?: throw IllegalArgumentException("serverId")
        return receiver.telnetorApi.revertSubscriptionChanges(serverId)
    }
}

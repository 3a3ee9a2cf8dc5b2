/*
 * Calls getTargets on a BlogRepository2's api with the blog's server id, else the stored blog's;
 * lacking both throws IllegalArgumentException.
 */
package to.telnetor.android.domain.interactors

import app.cache.entities.SyncableEntity

class ResolveServerIdCoroutine(val blog: SyncableEntity) {
    suspend operator fun BlogRepository2.invoke(): Any {
        val filter = blog.let { entityId -> entityId.serverId ?: (appDatabase.blogDao().findById(entityId)?.serverId ?: throw IllegalArgumentException("serverId")) }
        return api.getTargets(filter)
    }
}

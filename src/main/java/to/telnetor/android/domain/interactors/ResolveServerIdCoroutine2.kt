/*
 * Fetches subscription levels from the api for an entity's server id.
 */
package to.telnetor.android.domain.interactors

import app.cache.entities.SyncableEntity

internal class ResolveServerIdCoroutine2(
    private val repository: LevelRepository,
    private val contentId: SyncableEntity
) {
    suspend operator fun invoke(): Any {
        val api = repository.telnetorApi
        val database = repository.database

        // Uses the entity's own serverId, else the serverId of the stored blog; with neither, it
        // throws before any request is made.
        val serverId = contentId.serverId
            ?: database.blogDao().findById(contentId)?.serverId
            ?: throw IllegalArgumentException("serverId")

        return api.getSubscriptionLevels(serverId)
    }
}

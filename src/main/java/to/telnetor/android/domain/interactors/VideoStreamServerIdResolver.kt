/*
 * Finds a stream's server id and uses it to fetch blog tags through the interactor's API.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.db.AppDatabase
import entity.EntityId
import api.ApiService as TelnetorApi

class VideoStreamServerIdResolver(
    private val streamId: EntityId,
) {
    suspend fun resolve(interactor: BlogPostsInteractor): Any? {
        val api: TelnetorApi = interactor.api
        val database: AppDatabase = interactor.database
        val id = streamId
        var serverId = id.serverId
        if (serverId == null) {
            // Fall back to the locally stored entity when the id carries no server id.
            val entity = database.referenceDao().findByRef(id)
            serverId = entity?.serverId
        }
        // This throws with the message "serverId" when neither the id nor the stored entity has
        // one, so the API is never called with null.
        requireNotNull(serverId) { "serverId" }
        return api.getBlogTags(serverId)
    }
}

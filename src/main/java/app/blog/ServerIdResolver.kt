package app.blog

import app.cache.entities.BlogId
import response.ApiResult

private suspend fun BlogRepository.serverIdResolver(
    entityId: BlogId,
    subscribe: Boolean
): ApiResult {
    // Falls back to the cached blog when the id carries no server id yet
    var serverId = entityId.serverId
    if (serverId == null) serverId =
        database.blogDao().findByEntityId(entityId)?.serverId
    // Throws IllegalArgumentException with message "serverId" when neither the id nor the cached
    // blog has a server id.
    requireNotNull(serverId) { "serverId" }

    // True follows the blog; false unsubscribes.
    return when {
        subscribe -> telnetorApi.followBlog(serverId)
        else -> telnetorApi.unsubscribeFromBlog(serverId)
    }
}

/*
 * Fetches a single item through the scope's API by the entity's serverId, which must not be null.
 */
package app.download

import app.cache.entities.Blog
import network.api.RequestHelpers

/**
 * Запрашивает файл по его serverId
 */
internal class FetchFileByServerIdLambda(private val entity: Blog) {

    suspend operator fun invoke(scope: ApiScope) =
        RequestHelpers.fetchSingle(scope.api, entity.serverId!!)
}

/*
 * Fetches a single item from the API by the blog's server id, and a missing id throws
 * IllegalStateException before any request is made.
 */
package app.download

import network.api.RequestHelpers
import app.cache.entities.Blog
import to.telnetor.android.audioplayer.DownloadService

internal class RenewSignedQueryJob(
    private val query: Blog
) {
    suspend fun run(service: DownloadService): Any? {
        val api = service.telnetorApi
        val serverId = query.serverId
            ?: throw IllegalStateException(
                "Renew signed query by blog fail - blog server id null"
            )
        return RequestHelpers.fetchSingle(api, serverId)
    }
}

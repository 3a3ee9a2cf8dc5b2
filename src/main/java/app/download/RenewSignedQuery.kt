/*
 * Fetches a pair from the download service's API, using the post's blog and post server ids.
 */
package app.download

import app.cache.entities.Post
import network.api.RequestHelpers
import to.telnetor.android.audioplayer.DownloadService

class RenewSignedQuery(private val post: Post) {
    suspend operator fun invoke(service: DownloadService): Any? {
        val telnetorApi = service.telnetorApi
        // If either id is null, error throws IllegalStateException before any request is made.
        val postServerId = post.serverId ?: error("Renew signed query by post fail - post server id null")
        val blogServerId = post.blogServerId ?: error("Renew signed query by post fail - blog server id null")
        return RequestHelpers.fetchPair(telnetorApi, blogServerId, postServerId)
    }
}

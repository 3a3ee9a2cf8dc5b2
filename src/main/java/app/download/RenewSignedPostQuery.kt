/*
 * Requests a DatingWrapper through RequestHelpers.fetchPair, using the post's server id and its
 * blog's server id. If either id is null, IllegalStateException is thrown before any request is
 * made.
 */
package app.download

import app.cache.entities.Post
import network.api.RequestHelpers
import to.telnetor.android.audioplayer.DownloadService

private suspend fun DownloadService.renewSignedPostQuery(post: Post): Response<DatingWrapper> {
    val api = telnetorApi
    val postServerId = post.serverId
        ?: error("Renew signed query by post fail - post server id null")
    val blogServerId = post.blogServerId
        ?: error("Renew signed query by post fail - blog server id null")

    return RequestHelpers.fetchPair(
        telnetorApi = api,
        blogServerId = blogServerId,
        postServerId = postServerId
    )
}

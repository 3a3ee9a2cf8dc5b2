/*
 * Fetches a blog through the download service's API using the entity's serverId as the blog URL.
 * An entity without a serverId fails with IllegalStateException before any request.
 */
package app.download

import app.cache.entities.Blog
import to.telnetor.android.audioplayer.DownloadService

/**
 * Оновлює підписаний запит через блог, до якого належить файл.
 */
internal class SignedQueryRenewer(
    private val entity: Blog,
) {

    internal suspend fun renew(downloadService: DownloadService): Any? {
        val telnetorApi = downloadService.telnetorApi
        val serverId = entity.serverId
            ?: throw IllegalStateException("Renew signed query by blog fail - blog server id null")
        return telnetorApi.getBlog(blogUrl = serverId, options = emptyMap())
    }
}

/*
 * Asks the target's API for the item with this server id and returns the result.
 */
package app.download

import to.telnetor.android.audioplayer.DownloadService

internal class FetchByServerIdJob(
    private val serverId: String
) {
    suspend fun run(target: DownloadService): Any? {
        val api = target.telnetorApi
        return api.fetchByServerId(serverId)
    }
}

/*
 * Waits for the given deferred to finish, then looks up the audio-file row whose server id is url.
 */
package app.download

import kotlinx.coroutines.Deferred

internal class ResolveUrlJob(
    private val deferred: Deferred<*>,
    private val service: AudioPlayer,
    private val url: String
) {
    suspend fun run(): Any? {
        deferred.join()
        return service.database.audioFileDao().findByServerId(url)
    }
}

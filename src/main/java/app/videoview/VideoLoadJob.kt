/*
 * Awaits the optional deferred, then runs the access check with the server id and the stage's
 * context, post unit and start.
 */
package app.videoview

import kotlinx.coroutines.Deferred

class VideoLoadJob(
    private val scope: Deferred<*>?,
    private val repository: PipManager,
    private val serverId: String,
    private val request: PreparingStage,
) {
    suspend fun run() {
        scope?.join()
        repository.checkAccessOnStart(serverId, request.videoContext, request.postUnit, request.start)
    }
}

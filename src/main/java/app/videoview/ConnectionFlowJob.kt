/*
 * Collects the owner's resume events into a ResumableAction built from the handler and the owner.
 */
package app.videoview

import app.jobs.ResumableAction

class ConnectionFlowJob(
    private val owner: PlayerInputController,
    private val handler: InAppPipOffsetData
) {
    suspend fun run() {
        val flow = owner.resumeEventsReader
        flow.collect(ResumableAction(handler, 16, owner))
    }
}

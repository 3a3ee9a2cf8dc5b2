/*
 * Feeds the retry counter through a TransformingFlow and gives A0_2.j a block that runs
 * ObserveVisibilityJob per Boolean.
 */
package app.videoview

import app.flow.TransformingFlow

internal class ObserveSourceJob(
    private val videoContext: VideoViewState,
) {

    suspend fun run() {
        app.channel.A0_2.j(app.channel.A0_2.n(TransformingFlow(videoContext.retryCounter, 7))) { visible: Boolean ->
            ObserveVisibilityJob(videoContext).run(visible)
        }
    }
}

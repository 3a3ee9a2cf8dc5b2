/*
 * Wraps the source flow in a mode-0 VideoStreamFlowCollector2, passes it through A0_2.n, then
 * gives that and a PolicyUpdater of repository and listener to A0_2.j.
 */
package to.telnetor.android.ui.videostream

import app.videoview.PlayerGlobalState

class RepositoryCollectJob(
    private val sourceFlow: app.channel.L0_2<*>,
    private val repository: PlayerGlobalState,
    private val listener: VideoStreamOrientationStateHolder,
) {
    suspend fun run() {
        app.channel.A0_2.j(
            app.channel.A0_2.n(
                VideoStreamFlowCollector2(sourceFlow, 0),
            ),
            PolicyUpdater(repository, listener)
        )
    }
}

/*
 * Reads a non-null session's server id once and turns its stage into a visibility flow with
 * repeats dropped. It runs ServerSessionToggle for the latest visibility, cancelling the previous
 * toggle on each change.
 */
package app.flow

import app.ui.root.RootContentModel
import app.videoview.StreamSession
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ServerIdLoader(private val viewModel: RootContentModel) {

    suspend operator fun invoke(session: StreamSession?) {
        if (session != null) {
            val serverId = session.videoContext.serverId
            stageVisibility(session.stage)
                .distinctUntilChanged()
                .collectLatest { visible -> ServerSessionToggle(viewModel, serverId)(visible) }
        }
    }
}

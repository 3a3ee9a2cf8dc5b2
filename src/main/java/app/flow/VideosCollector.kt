/*
 * Turns the videos state into a flow and runs RoomLoader for the latest participant, cancelling
 * the previous loader and its nested collectors whenever the state changes.
 */
package app.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.ui.root.RootContentModel
import app.videoview.PipManager
import kotlinx.coroutines.flow.collectLatest

class VideosCollector(
    private val videosState: MutableState<PipManager?>,
    private val viewModel: RootContentModel
) {

    suspend operator fun invoke() {
        snapshotFlow { videosState.value }
            .collectLatest { participant -> RoomLoader(viewModel)(participant) }
    }
}

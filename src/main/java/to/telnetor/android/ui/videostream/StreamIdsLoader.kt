/*
 * Waits for the view model's stream state and global state holder. It then runs a ComposeStateJob
 * for each player state, restarting the job whenever a newer state arrives.
 */
package to.telnetor.android.ui.videostream

import app.refs.DownloadTrack
import kotlin.jvm.internal.Ref.FloatRef
import app.ui.helpers.awaitSuspendingRequest
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder

internal class StreamIdsLoader(private val viewModel: VideoStreamViewModel) {

    suspend fun run() {
        val streamState = awaitSuspendingRequest(viewModel.streamStateFlow) as StreamState

        val i = streamState.streamEntity.serverId
        val videoStreamsUiGlobalStateHolder = awaitSuspendingRequest(viewModel.globalStateHolder) as VideoStreamsUiGlobalStateHolder
        // This is created once, outside collectLatest, so every job run shares the same float,
        // server id and DownloadTrack.
        val ref = FloatRef()

        viewModel.playerState
            .collectLatest(
                ComposeStateJob(i, ref, videoStreamsUiGlobalStateHolder, DownloadTrack(0), viewModel)
            )
    }
}

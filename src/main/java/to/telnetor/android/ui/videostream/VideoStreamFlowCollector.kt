/*
 * Turns the view model values read by StreamValueReader into a snapshotFlow and hands each
 * emission to a PlaybackCollector for the playback handle, suspending until the calling scope is
 * cancelled.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import media.PlaybackHandle
import playback.PlaybackCollector

class VideoStreamFlowCollector(
    val viewModel: VideoStreamViewModel,
    val owner: PlaybackHandle
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(StreamValueReader(viewModel, 3)).collect(PlaybackCollector(owner, 11, viewModel))
    }
}

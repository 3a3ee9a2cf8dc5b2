/*
 * Suspending callback: on true it runs StreamStartTask inside a new coroutineScope and returns
 * once that scope's children finish; on false it does nothing.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.coroutineScope
import streaming.StreamChannel

class ConditionalStarter(
    val viewModel: VideoStreamViewModel,
    val channel: StreamChannel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldStart: Boolean) {
        if (shouldStart) {
            coroutineScope(StreamStartTask(viewModel, channel))
        }
    }
}

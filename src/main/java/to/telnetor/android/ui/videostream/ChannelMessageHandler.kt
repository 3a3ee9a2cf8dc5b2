/*
 * Routes one known channel message to the view model. Chat messages, deletions and chat settings
 * updates are ignored here, and a stream start is forwarded as an event. End, like counter and
 * online status messages update view-model state and, when a local stream id exists, launch a
 * follow-up coroutine in the view model's scope on the main dispatcher. Those launched coroutines
 * are not awaited, so run() can return before they finish.
 */
package to.telnetor.android.ui.videostream

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import concurrency.AppSchedulers
import to.telnetor.android.data.network.models.VideoStreamChannelMessage

class ChannelMessageHandler(
    private val viewModel: VideoStreamViewModel,
    private val message: VideoStreamChannelMessage.Known
) {
    suspend fun run() {
        when (message) {
            is VideoStreamChannelMessage.ChatMessage -> Unit
            is VideoStreamChannelMessage.DeleteMessage -> Unit
            is VideoStreamChannelMessage.ChatSettingsUpdate -> Unit
            is VideoStreamChannelMessage.StreamStart ->
                viewModel.onStreamEvent(StreamStartedEvent(message))
            is VideoStreamChannelMessage.StreamEnd -> {
                // Without a local stream id, an end message has no effect here.
                viewModel.localStreamId?.let { localId ->
                    viewModel.viewModelScope.launch(AppSchedulers.mainDispatcher) {
                        StreamEndCoroutine(viewModel, localId).run()
                    }
                }
            }
            is VideoStreamChannelMessage.StreamLikeCounter -> {
                val counter = message.counter
                // The counter is shown at once, even when there is no local stream id for the
                // follow-up coroutine.
                viewModel.likesCount.value = counter
                viewModel.localStreamId?.let { localId ->
                    viewModel.viewModelScope.launch(AppSchedulers.mainDispatcher) {
                        LikeCounterUpdateCoroutine(viewModel, localId, counter).run()
                    }
                }
            }
            is VideoStreamChannelMessage.StreamOnlineStatus -> {
                // An offline status sends no event, but it is still passed to the interactor and
                // still sets the viewer count.
                if (message.isOnline) {
                    viewModel.onStreamEvent(StreamWentOnline)
                }
                viewModel.streamsInteractor.setStreamOnline(message.streamServerId, message.isOnline)
                val viewers = message.viewers
                viewModel.viewersCount.value = viewers
                viewModel.localStreamId?.let { local ->
                    viewModel.viewModelScope.launch(AppSchedulers.mainDispatcher) {
                        ViewersUpdateCoroutine(viewModel, local, viewers).run()
                    }
                }
            }
        }
    }
}

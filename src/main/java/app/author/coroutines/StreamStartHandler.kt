/*
 * Casts the known channel message to StreamStart and sends a VideoStreamIdImpl of its stream id
 * over the analytics web socket; any other message subtype throws ClassCastException.
 */
package app.author.coroutines

import app.cache.entities.VideoStreamIdImpl
import to.telnetor.android.data.network.models.VideoStreamChannelMessage
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class StreamStartHandler(
    private val viewModel: AuthorViewModel,
    private val stream: VideoStreamChannelMessage.Known
) {
    suspend fun handle() {
        val repo = viewModel.analytics
        val startMessage = stream as VideoStreamChannelMessage.StreamStart
        val id = VideoStreamIdImpl(startMessage.streamId)
        repo.sendOverWebSocket(id)
    }
}

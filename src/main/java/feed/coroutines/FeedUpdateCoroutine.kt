/*
 * Sets push for the event's stream to the opposite of the stream's current liked state, through
 * the view model's feed use case.
 */
package feed.coroutines

import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class FeedUpdateCoroutine(
    private val viewModel: FeedScreenViewModel,
    private val params: FeedEvent
) {
    private val feedUseCase: WebSocketStreamInteractor
        get() = viewModel.feedUseCase

    suspend fun run() {
        // The cast throws ClassCastException unless the event is a VideoStreamLike.
        with(params as VideoStreamLike) {
            // For example, currentLikedState true sends enabled = false.
            feedUseCase.setPushEnabled(streamServerId = streamId, enabled = !currentLikedState)
        }
    }
}

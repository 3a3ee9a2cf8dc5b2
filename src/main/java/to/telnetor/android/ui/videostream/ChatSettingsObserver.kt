/*
 * Waits until the stream state first passes HasValueCheck, then feeds ban info updates into
 * BanStatusHandler.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

internal class ChatSettingsObserver(
    private val viewModel: VideoStreamViewModel,
    private val streamInteractor: VideoStreamChatInteractor,
) {
    suspend operator fun invoke() {
        viewModel.streamState.first(predicate = HasValueCheck())

        // collectLatest cancels a handler call that is still running once a newer ban state
        // arrives.
        streamInteractor.banInfoFlow.collectLatest(BanStatusHandler(viewModel))
    }
}

/*
 * Passes the interactor's eventsFlow.a and a kind 1 StreamStateCollector for the view model to
 * z0_2.n; the scope argument is ignored.
 */
package to.telnetor.android.ui.videostream

import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

class StreamUpdateCollector(
    private val interactor: VideoStreamChatInteractor,
    private val viewModel: VideoStreamViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        dc.z0_2.n(interactor.eventsFlow.a, StreamStateCollector(viewModel, 1))
    }
}

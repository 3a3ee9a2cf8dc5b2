/*
 * Collects the interactor's timeouts flow into a StreamStateCollector of type 2, suspending until
 * the flow completes.
 */
package to.telnetor.android.ui.videostream

import to.telnetor.android.domain.interactors.VideoStreamChatInteractor

internal class StreamUnitCollector(
    private val interactor: VideoStreamChatInteractor,
    private val viewModel: VideoStreamViewModel
) {

    suspend fun collect() {
        interactor.timeoutsFlow.collect(StreamStateCollector(viewModel, 2))
    }
}

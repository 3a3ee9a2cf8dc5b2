/*
 * Loads a stream for the view model once any running load has finished. It reads the current
 * stream from the UI state and stops if the stream is flagged as ended. Otherwise it launches a
 * refresh and an entity observer on IO, then handles each value pushed into a shared state flow.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.VideoStreamEntity

class VideoStreamLoader(
    private val viewModel: VideoStreamViewModel
) {
    suspend fun load(coroutineScope: CoroutineScope) {
        // Waits until a load that is already running has released the mutex.
        viewModel.loadMutex.lock()
        // The mutex is released right away, so this call only waits for a running load and never
        // holds the lock during its own work.
        viewModel.loadMutex.unlock()

        // first() takes a snapshot of the current UI state; an ended stream returns without
        // launching anything.
        val dbGroupData = viewModel.uiState.first().stream
            .takeIf { !it.flags.contains(VideoStreamEntity.StreamFlag.ENDED) }
            ?: return
        coroutineScope.launch(Dispatchers.IO, block = RefreshStreamCoroutine(viewModel, dbGroupData._id))

        // The flow is seeded with the loaded entity, so handling starts at once, and the observer
        // pushes later versions into it.
        val dbUpdateChannel = MutableStateFlow(dbGroupData)
        coroutineScope.launch(Dispatchers.IO, block = ObserveStreamEntityCoroutine(
            viewModel = viewModel,
            entity = dbGroupData,
            dbUpdateChannel = dbUpdateChannel
        ))
        // collectLatest cancels unfinished handling when a newer entity arrives. Collecting a
        // StateFlow never completes, so this call returns only on cancellation.
        dbUpdateChannel.collectLatest(ObserveDbUpdatesCoroutine(dbGroupData, viewModel))
    }
}

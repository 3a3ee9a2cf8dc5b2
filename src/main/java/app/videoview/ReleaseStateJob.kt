package app.videoview

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest stream states of each source; a null source marks the state inactive.
 */
class ReleaseStateJob(private val state: VideoViewState) : suspend (StreamSource?) -> Unit {

    override suspend fun invoke(item: StreamSource?) {
        // collectLatest stops collecting an older state once a newer state arrives from the same
        // source.
        when (val flush = item) {
            null -> {
                state.isActive.value = false
                state.updateActive(false)
            }

            else -> flush.states.collectLatest(StateCollectJob(state))
        }
    }
}

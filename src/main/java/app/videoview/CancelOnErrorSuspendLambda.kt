package app.videoview

/**
 * Collects [PipManager.transitionEvents] with [PlayerEventCollector]; the playback state
 * is cleared when the collection stops.
 */
class CancelOnErrorSuspendLambda(
    @JvmField val owner: PipManager
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val manager: PipManager = owner
        try {
            val events = manager.transitionEvents
            events.e(PlayerEventCollector(manager, 1))
        } finally {
            // This runs even when collection fails or is cancelled, so the playback state is
            // always reset to null afterwards.
            manager.playback.state.m(null)
        }
    }
}

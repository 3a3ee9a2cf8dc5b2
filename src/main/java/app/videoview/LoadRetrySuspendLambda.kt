package app.videoview

/**
 * Collects the player events of [PipManager] with [PlayerEventCollector].
 */
class LoadRetrySuspendLambda(
    @JvmField val owner: PipManager
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val manager = owner
        val events = manager.playerEvents

        // Variant 0 of the collector; CancelOnErrorSuspendLambda uses variant 1.
        events.e(PlayerEventCollector(manager, 0))
    }
}

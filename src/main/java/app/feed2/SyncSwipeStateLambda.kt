package app.feed2

import app.jobs.EventHandler

/**
 * Launches a [CollectToSnapshotLambda] in the receiving scope, then builds a
 * second snapshot flow from [dataSource] and collects it into an
 * [EventHandler] bound to [sourceState].
 */
class SyncSwipeStateLambda(
    private val dataSource: i0.x4_2,
    private val offsetState: m0.d0_2,
    private val sourceState: m0.Z_2<Any?>,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        // Launched separately so both flows are collected concurrently; collecting inline would
        // hold up the second.
        ac.E_2.y(
            scope,
            null,
            null,
            CollectToSnapshotLambda(
                dataSource,
                offsetState,
            ),
            3,
        )
        // Kind 0 of SubscriptionAction here; kind 1 feeds the launched collector.
        val flow = m0.b.B(
            SubscriptionAction(dataSource, 0),
        )
        val handler = EventHandler(
            sourceState,
            4,
        )
        flow.e(handler)
    }
}

package app.feed2

import app.ui.paging.ProgressAnimator

/**
 * Builds a snapshot flow from [dataSource] and collects it into a
 * [ProgressAnimator] that updates [swipeState].
 */
class CollectToSnapshotLambda(
    private val dataSource: i0.x4_2,
    private val swipeState: m0.d0_2,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        // Kind 1 here differs from kind 0, which SyncSwipeStateLambda uses for its second flow.
        val flow = m0.b.B(
            SubscriptionAction(dataSource, 1),
        )
        val emitBlock = ProgressAnimator(swipeState, 1)
        flow.e(emitBlock)
    }
}

package app.callbacks3

import coroutines.CoroutineScope
import snapshots.ComposableLambdas
import tracking.DownloadTrack

suspend fun CoroutineScope.SuspendingBlockAction(
    block: () -> Any,
    action: (Any?, Any?) -> Any?,
) {
    val collector =
        DownloadTrack(
            0,
        )
    val flow = ComposableLambdas.toFlow(block)
    // Suspends until the flow from block completes. Each emission is handed to action.
    flow.collect(
        DownloadCollector(
            collector,
            this,
            action,
            0,
        ),
    )
}

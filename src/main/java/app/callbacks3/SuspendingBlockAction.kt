/*
 * Turns block into a snapshotFlow and collects it with a DownloadCollector that holds a new
 * DownloadTrack, this scope and action, suspending while collection runs.
 */
package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.snapshotFlow
import tracking.DownloadTrack

suspend fun CoroutineScope.SuspendingBlockAction(
    block: () -> Any,
    action: (Any?, Any?) -> Any?,
) {
    val collector =
        DownloadTrack(
            0,
        )
    val flow = snapshotFlow(block)
    flow.collect(
        DownloadCollector(
            collector,
            this,
            action,
            0,
        ),
    )
}

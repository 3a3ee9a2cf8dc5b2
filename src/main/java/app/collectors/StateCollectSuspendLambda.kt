/*
 * Turns snapshot reads of a playback state into a produced Boolean by collecting a snapshot flow
 * with kind 0 of CombinedCollector, which combines each value with the pending predicate.
 */
package app.collectors

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshotFlow
import app.dispatch.PlaybackState

class StateCollectSuspendLambda(
    val playbackState: PlaybackState,
    val pending: MutableState<*>
) : suspend (ProduceStateScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: ProduceStateScope<Boolean>) {
        snapshotFlow(SnapshotReader(0, playbackState))
            .collect(CombinedCollector(scope, playbackState, pending, 0))
    }
}

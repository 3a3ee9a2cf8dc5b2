/*
 * Turns a snapshot-state read of the input controller into a flow and collects it into a
 * StateCollector that passes values on to the shared channel.
 */
package app.videoview

import androidx.compose.runtime.snapshotFlow
import app.collectors.StateCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class FlowCollectCoroutine(
    private val owner: PlayerInputController,
    private val channel: MutableSharedFlow<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each invocation gives the collector its own flag, starting true.
        val isFirst = Ref.BooleanRef()
        isFirst.element = true
        snapshotFlow(PlayerStateReader(owner, 3)).collect(StateCollector(isFirst, 15, channel))
    }
}

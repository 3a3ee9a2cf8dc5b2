/*
 * Passes a stream loader sharing wakeState to ac.E_2.y, waits on that state with NonNullCheck, and
 * returns quietly unless the value is exactly true. On true it starts StreamOpenLambda, waits on
 * the state again with FalseOrNullPredicate, and ends by throwing a CancellationException.
 */
package to.telnetor.android.domain.interactors

import ac.B_2
import app.channel.N0_2
import app.channel.q
import app.videoview.StateCompletionHandler
import java.util.concurrent.CancellationException
import app.common.state.Keeper

class KeepWsStreamLambda(
    private val timeoutMs: Long,
    private val onReady: Keeper,
    private val streamSource: VideoStreamKeeper,
) : suspend (B_2) -> Unit {
    override suspend fun invoke(scope: B_2) {
        val wakeState: N0_2 = app.channel.A0_2.c(null)
        ac.E_2.y(
            scope,
            null,
            null,
            VideoStreamLoaderCoroutine(streamSource, timeoutMs, wakeState),
            3
        ).K(StateCompletionHandler(wakeState, 3))

        val ready: Any? = wakeState.q(NonNullCheck())
        if (ready != true) {
            return
        }
        ac.E_2.y(
            scope,
            null,
            null,
            StreamOpenLambda(timeoutMs, onReady, streamSource),
            3
        )
        wakeState.q(FalseOrNullPredicate())
        val head = "cancel keep ws stream "
        // For timeoutMs = 5000 the message is "cancel keep ws stream 5000".
        val tail = head + timeoutMs
        throw CancellationException(tail)
    }
}

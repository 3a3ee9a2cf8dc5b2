/*
 * Casts the session's pathSegments to dc.t0_2, throwing ClassCastException if it is not one, and
 * passes it with PlaybackStateCheck(2) to A0_2.q.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

internal class StateCollector(
    private val sourceHolder: InAppPipSessionImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        app.channel.A0_2.q(
            sourceHolder.pathSegments as dc.t0_2,
            PlaybackStateCheck(2),
        )
    }
}

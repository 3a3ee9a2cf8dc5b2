/*
 * Passes the result of m0.b.B over a SwitchFunction0 of the source, together with a DelayedReset
 * on that same source, to app.channel.A0_2.j.
 */
package app.videoview

import app.functions2.SwitchFunction0
import kotlinx.coroutines.CoroutineScope

internal class DataCollector(
    private val source: m0.e0_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = m0.b.B(SwitchFunction0(10, source))
        val action = DelayedReset(source)
        app.channel.A0_2.j(flow, action)
    }
}

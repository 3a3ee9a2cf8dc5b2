/*
 * Suspend function object: when invoked, it sends the output of LoadStep(scope, store, 0) through
 * m0.b.B, then A0_2.m with 250L, then A0_2.n, and collects the result into a StateCollector over
 * state.
 */
package app.smile

import J.w0_2
import app.channel.A0_2
import kotlinx.coroutines.CoroutineScope
import m0.e0_2
import app.ui4.e_2

class DelayedSmileLoader(
    val scope: w0_2,
    val store: e_2,
    val state: e0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        A0_2.n(A0_2.m(m0.b.B(LoadStep(scope, store, 0)), 250L))
            .collect(StateCollector(state, 0))
    }
}

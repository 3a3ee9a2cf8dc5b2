/*
 * Suspend function object: when invoked, it collects the output of LoadStep(scope, store, 1) into
 * a B_2 collector built from two holders, state and 1.
 */
package app.smile

import A.B_2
import J.w0_2
import app.channel.A0_2
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import app.ui4.e_2
import ya.H_2
import ya.J_2

class SmileStateCollector(
    val scope: w0_2,
    val store: e_2,
    val state: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both holders are created anew on every invoke, so no value carries over from an earlier
        // call.
        val handledRef = H_2(0)
        val triggerRef = J_2(0)
        // Shared between emissions: the collector starts from no trigger
        triggerRef.a = LoadTrigger.NONE
        A0_2.n(m0.b.B(LoadStep(scope, store, 1)))
            .collect(B_2(triggerRef, handledRef, state, 1))
    }
}

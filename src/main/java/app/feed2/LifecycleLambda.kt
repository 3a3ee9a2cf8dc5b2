package app.feed2

import android.content.Context

/**
 * Hands a [DispatchLambda] to the lifecycle helper of [lifecycleOwner] with
 * the STARTED state.
 */
class LifecycleLambda(
    private val lifecycleOwner: androidx.lifecycle.B_2,
    private val flow: dc.i_2<*>,
    private val context: Context,
    private val sourceState: m0.Z_2<Any?>,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        val state = androidx.lifecycle.s_2.STARTED
        // A new DispatchLambda is built per invocation, carrying flow, context and sourceState
        // through unchanged.
        val block = DispatchLambda(
            flow,
            context,
            sourceState,
        )
        androidx.lifecycle.b0_2.l(
            lifecycleOwner,
            state,
            block,
        )
    }
}

/*
 * Each call builds a new CollectAndResolveLambda from the stored flow, context and sourceState and
 * passes it to ac.E_2.I with the shared dispatcher.
 */
package app.feed2

import android.content.Context
import concurrency.AppSchedulers

/**
 * Runs a [CollectAndResolveLambda] in the context of the application's
 * dispatcher.
 */
class DispatchLambda(
    private val flow: dc.i_2<*>,
    private val context: Context,
    private val sourceState: m0.Z_2<Any?>,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        // The dispatcher is read from the AppSchedulers singleton on every call, not captured when
        // the object is built.
        val scheduler = AppSchedulers.instance.dispatcher
        ac.E_2.I(
            scheduler,
            CollectAndResolveLambda(flow, context, sourceState),
        )
    }
}

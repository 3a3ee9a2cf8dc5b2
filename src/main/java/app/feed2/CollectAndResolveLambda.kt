package app.feed2

import android.content.Context

/**
 * Collects [flow] and forwards every value to a [ResolveSourceLambda].
 */
class CollectAndResolveLambda(
    private val flow: dc.i_2<*>,
    private val context: Context,
    private val sourceState: m0.Z_2<Any?>,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        // One ResolveSourceLambda serves the whole collection, reading sourceState afresh per
        // value.
        app.channel.A0_2.j(
            flow,
            ResolveSourceLambda(context, sourceState),
        )
    }
}

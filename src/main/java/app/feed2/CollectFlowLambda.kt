package app.feed2

import app.ui.compose.StateAction

/**
 * Builds a snapshot flow from [state] and hands every emitted padding value
 * to a [DensityScaleLambda].
 */
class CollectFlowLambda(
    private val state: m0.Z_2<*>,
    private val animatable: B.e_2<Float, *>,
    private val density: v1.e_2,
) : suspend (ac.B_2) -> Unit {
    override suspend fun invoke(scope: ac.B_2) {
        val flow = m0.b.B(
            StateAction(state, 27),
        )
        // One DensityScaleLambda receives every emission, so all values drive the same animatable
        // in turn.
        app.channel.A0_2.j(
            flow,
            DensityScaleLambda(animatable, density),
        )
    }
}

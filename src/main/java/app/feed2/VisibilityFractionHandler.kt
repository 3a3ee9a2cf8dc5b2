/*
 * Applies a visibility fraction to a graphics layer. A derived state caches the fraction, and
 * every layer pass reads it as a float and hands it to LayerEffects.applyVisibility.
 */
package app.feed2

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.graphics.LayerEffects
import app.lambdas.StateLambda
import m0.Z0

class VisibilityFractionHandler(
    val visibilityFraction: Z0
) : Function1<GraphicsLayerScope, Unit> {

    val fractionState: State<Any?> = derivedStateOf(StateLambda(27, this))

    override fun invoke(scope: GraphicsLayerScope) {
        // The derived value is typed Any?, so it must be a Number at runtime or this cast throws.
        LayerEffects.applyVisibility(scope, (fractionState.value as Number).toFloat())
    }
}

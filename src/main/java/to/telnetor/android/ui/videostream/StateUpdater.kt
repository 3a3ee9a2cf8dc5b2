/*
 * One callback type serves three Compose states, chosen by kind.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

/** Writes the received value into [mutableState]; [kind] selects the value type. */
class StateUpdater(val mutableState: MutableState<Any?>, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> mutableState.value = value as Boolean
            // Kind 1 writes nothing: it applies the layer block held in the state to the scope, or
            // sets alpha 0 when none is held.
            1 -> {
                val scope = value as GraphicsLayerScope
                val check = mutableState.value as Function1<GraphicsLayerScope, Unit>?
                if (check != null) { check(scope) }
                else { scope.alpha = 0f }
            }
            else -> mutableState.value = value as Dp
        }
    }
}

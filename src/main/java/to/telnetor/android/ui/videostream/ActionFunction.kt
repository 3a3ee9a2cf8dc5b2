package to.telnetor.android.ui.videostream

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Type 0 needs a ChatMessagesManager target. Any other type needs a State holding a Number, or the
 * casts throw.
 */
class ActionFunction(val type: Int, val target: Any?) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (type) {
            // Completion handler: closes the manager's event channel
            0 -> {
                val manager = target as ChatMessagesManager
                manager.eventChannel.close(null)
            }
            // Layer block: passes the state's value to the graphics layer
            else -> {
                val state = target as State<*>
                val scope = arg as GraphicsLayerScope
                scope.A((state.value as Number).toFloat())
            }
        }
    }
}

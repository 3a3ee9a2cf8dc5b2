/*
 * Callback whose effect depends on kind: kinds 0 to 2 set the state to true, kind 3 renders the
 * state's content through the given Composer, and any other kind stores an offset computed from
 * both arguments.
 */
package app.videoview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import app.ui.compose3.ComposeUtils
import app.util.Utils2

internal class IconStateCallback(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?, Any?) -> Any {
    override operator fun invoke(first: Any?, second: Any?): Any {
        when (kind) {
            0, 1, 2 -> {
                state.value = true
            }

            3 -> {
                ComposeUtils.StateContent(state, first as Composer, updateChangedFlags(1))
            }

            else -> {
                state.value = Utils2.calculateOffset(first as v1.p_2, second as v1.p_2)
            }
        }
        // Returns Unit for every kind.
        return Unit
    }
}

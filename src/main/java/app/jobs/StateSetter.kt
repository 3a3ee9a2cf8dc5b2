/*
 * Writes a value into a shared untyped MutableState, casting it to Color for kind 0 and to
 * RadioItem for any other kind, so a value of the wrong type throws ClassCastException.
 */
package app.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.ui6.RadioItem

class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                state.value = value as Color
            }

            else -> {
                state.value = value as RadioItem
            }
        }
    }

}

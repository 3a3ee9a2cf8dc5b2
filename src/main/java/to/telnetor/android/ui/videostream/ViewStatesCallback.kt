package to.telnetor.android.ui.videostream

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Callbacks around the chat's bottom element (input panel or notice banner), whose height in
 * pixels is kept in [ViewStates.messageState] (the list's bottom padding follows it). kind picks
 * the callback: 0 and 2 are the size callbacks of the notice banner and the input panel, 1 is the
 * offset of the scroll-to-bottom button, lifted above the bottom element.
 */
class ViewStatesCallback(private val viewStates: ViewStates, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // Called with the Density receiver of Modifier.offset; a missing height lifts nothing.
        1 -> IntOffset(0, -((viewStates.messageState.value as Int?) ?: 0))
        else -> {
            viewStates.messageState.value = (value as IntSize).height
            Unit
        }
    }
}

package to.telnetor.android.ui.components.modals

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Drives one ModalDialog: show() expands the sheet, close() hides it, and the dialog sets NONE
 * once the sheet has settled hidden. fromState is the state it was created (or restored) with.
 */
class ModalScreenAdapter2(val fromState: ModalAdapterStateV2) {
    var state: ModalAdapterStateV2 by mutableStateOf(fromState)

    fun show() {
        state = ModalAdapterStateV2.EXPANDED
    }

    fun close() {
        state = ModalAdapterStateV2.HIDDEN
    }
}

/*
 * Models a modal sheet in three states and converts them to Material's two-value
 * ModalBottomSheetValue.
 */
package to.telnetor.android.ui.components.modals

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

@Suppress("EnumEntryName")
enum class ModalAdapterStateV2 {
    NONE, HIDDEN, EXPANDED;

    @OptIn(ExperimentalMaterialApi::class)
    fun toModalBottomSheetValue() = when (this) {
        // NONE and HIDDEN both map to Hidden, so a converted value cannot tell them apart.
        ModalAdapterStateV2.NONE -> ModalBottomSheetValue.Hidden
        ModalAdapterStateV2.HIDDEN -> ModalBottomSheetValue.Hidden
        ModalAdapterStateV2.EXPANDED -> ModalBottomSheetValue.Expanded
    }
}

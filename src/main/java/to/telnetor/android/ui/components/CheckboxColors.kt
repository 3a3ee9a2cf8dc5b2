package to.telnetor.android.ui.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

// Border, fill and check-mark colours of the kit's Checkbox for one checked state.
@Immutable
data class CheckboxColors(
    val border: Color,
    val background: Color,
    val checkMark: Color,
)

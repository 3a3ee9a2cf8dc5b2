package to.telnetor.android.ui.components.poll

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

// Border, fill and tick colours of a poll option's check box.
@Immutable
data class OptionColors(
    val borderColor: Color,
    val backgroundColor: Color,
    val iconColor: Color,
)

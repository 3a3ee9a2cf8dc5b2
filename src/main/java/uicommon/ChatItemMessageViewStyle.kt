/*
 * Carries alignment, padding and colors for one message bubble; background and text color are
 * lambdas, computed only when called.
 */
package uicommon

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Stable
data class ChatItemMessageViewStyle(
    val alignment: Alignment.Horizontal,
    val outerPadding: PaddingValues,
    val paddingValues: PaddingValues,
    val background: () -> Brush,
    val textColor: () -> Color,
)

package app.ui6

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import app.core.Divider
import androidx.compose.material3.Text
import app.ui.layout.ToolBarScope
import modifier.Modifier2
import text.TextStyle2

/**
 * While loading, a Divider with stroke width 2 replaces the label, so label, contentColor and
 * textStyle only matter when loading is false.
 */
class ButtonContent(
    val loading: Boolean,
    val label: String,
    val contentColor: Long,
    val textStyle: TextStyle2,
) {
    @Composable
    operator fun invoke(scope: ToolBarScope) {
        if (loading) {
            Divider(d_2.l(Modifier2, 24), strokeWidth = 2)
        } else {
            Text(
                text = label,
                color = contentColor,
                style = textStyle,
            )
        }
    }
}

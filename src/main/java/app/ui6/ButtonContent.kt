package app.ui6

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

/**
 * While loading, a progress indicator with stroke width 2 replaces the label, so label, contentColor and
 * textStyle only matter when loading is false.
 */
class ButtonContent(
    val loading: Boolean,
    val label: String,
    val contentColor: Long,
    val textStyle: TextStyle,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (loading) {
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Text(
                text = label,
                color = Color(contentColor.toULong()),
                style = textStyle,
            )
        }
    }
}

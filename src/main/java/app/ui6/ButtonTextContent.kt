/*
 * Renders a button label whose line handling depends on the style. Default keeps it to one line
 * and ends any overflow with an ellipsis, while Outlined lets long text wrap. Color and text style
 * pass straight through.
 */
package app.ui6

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
private fun ButtonTextContent(style: ButtonStyle, text: String, color: Color, textStyle: TextStyle) {
    when (style) {
        ButtonStyle.Default -> {
            Text(
                text = text,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }
        ButtonStyle.Outlined -> {
            Text(
                text = text,
                color = color,
                style = textStyle
            )
        }
    }
}

/*
 * Lays out button content in a RowScope: an optional icon followed by an 8.dp gap, then the label
 * in the given colour and style. The class only holds these values, and its invoke operator draws
 * them inside a Row.
 */
package app.ui6

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

class BadgeButtonContent(
    private val badgeCount: Int?,
    private val modifier: Modifier,
    private val tint: Color,
    private val label: String,
    private val textColor: Color,
    private val textStyle: TextStyle
) {
    @Composable
    operator fun RowScope.invoke() {
        // When badgeCount is null, neither the icon nor the spacer is drawn, so the label starts
        // at the row's edge. Otherwise its value is passed to painterResource.
        badgeCount?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = modifier,
                tint = tint
            )
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = label,
            color = textColor,
            style = textStyle
        )
    }
}

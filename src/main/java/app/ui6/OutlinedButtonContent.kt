/*
 * Lays out an outlined button's inside as an icon, a 10dp gap, then the label. These are emitted
 * straight into the caller's layout scope, so the enclosing container decides their arrangement.
 * The icon has no content description, leaving the label as the spoken text, and modifier applies
 * only to the icon.
 */
package app.ui6

import androidx.annotation.DrawableRes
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

@Composable
private fun OutlinedButtonContent(@DrawableRes icon: Int,modifier: Modifier,
											   color: Color,
											   text: String,
											   textColor: Color,
											   textStyle: TextStyle) {
    Icon(
        painter = painterResource(icon),
        contentDescription = null,
        Modifier.then(modifier),
        tint = color
    )
    Spacer(Modifier.width(10.dp))
    Text(
        text = text,
        color = textColor,
        style = textStyle
    )
}

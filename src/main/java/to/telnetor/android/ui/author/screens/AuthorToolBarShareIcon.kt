/*
 * Draws the share icon tinted with contentColor. It has no click handler and a null content
 * description, so any tap handling must come from an enclosing element.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import to.telnetor.mobile.R

@Composable
internal fun AuthorToolBarShareIcon(contentColor: Color) {
    Icon(
        modifier = Modifier,
        painter = painterResource(R.drawable.ic_share_24),
        tint = contentColor,
        contentDescription = null,
    )
}

/*
 * Composable lambda that shows one grey-tinted vector icon with no content description.
 */
package app.reactions

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.res.attrs.loadVectorPainter
import app.theme.AppTheme

val ReactionIconContent: @Composable J.q_2.() -> Unit = {
    Icon(loadVectorPainter(2131233265, 0), null, tint = AppTheme.colors.grey)
}

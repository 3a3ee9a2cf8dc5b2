/*
 * Draws the inside of a button row: a leading slot, a title that fills the remaining width, an
 * optional trailing caption and an optional badge icon. The leading slot shows a 20 dp progress
 * spinner while loading, the icon when one is given, or nothing. The spinner or icon is followed
 * by a 16 dp gap.
 */
package app.ui6

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** Контент кнопки: индикатор загрузки или иконка, текст, опциональный подзаголовок и бейдж. */
class ButtonContent2(
    val loading: Boolean,
    val icon: Painter?,
    val iconSize: Dp,
    val iconSpacing: Color,
    val text: String,
    val textStyle: TextStyle,
    val subtitle: String?,
    @DrawableRes val badgeRes: Int?,
) : (@Composable (RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // Loading takes priority, so the icon is hidden whenever loading is true, even if an icon
        // is set.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
            )
            Spacer(modifier = Modifier.width(16.dp))
        } else if (icon != null) {
            // The icon's size comes from iconSize, and its tint comes from iconSpacing, which
            // holds a Color.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconSpacing
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // weight(1f) is available only inside RowScope, so it is applied through with(scope). It
        // makes the title take all space the other items leave, which pushes the caption and badge
        // to the end.
        Text(
            text = text,
            modifier = with(scope) { Modifier.weight(1f) },
            color = AppTheme.textColors.body2,
            style = textStyle,
        )
        if (subtitle != null) {
            Spacer(Modifier.width(12.dp))
            Text(
                text = subtitle,
                color = AppTheme.textColors.caption,
                style = textStyle,
            )
        }
        // This 12 dp gap is added every time, even when no badge follows.
        Spacer(Modifier.width(12.dp))
        if (badgeRes != null) {
            // Color.Unspecified leaves the badge drawable's own colors untinted.
            Icon(
                painter = painterResource(badgeRes),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}

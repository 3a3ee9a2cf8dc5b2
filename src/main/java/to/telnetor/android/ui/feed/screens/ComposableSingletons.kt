/*
 * Holds two ready-made composable lambdas. Each draws a 24dp icon from a drawable resource, tinted
 * with the theme's icon colour, so callers can hand one to any slot that takes an icon.
 */
package to.telnetor.android.ui.feed.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

object ComposableSingletons {

    /**
     * The content description is null, so accessibility services treat this icon as decorative and
     * skip it.
     */
    val audioIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_audio),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ThemeColors.iconTint
        )
    }

    val searchIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ThemeColors.iconTint
        )
    }
}

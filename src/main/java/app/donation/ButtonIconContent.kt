/*
 * Composable row content that draws a 20 dp money-bag vector icon tinted with the theme's icon4
 * color. It is written as an extension on RowScope, so it can only be invoked inside a row.
 */
package app.donation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.Icon
import app.theme.AppTheme
import app.videostream.ui.loadVectorPainter
import to.telnetor.android.R

internal object ButtonIconContent {
    @Composable
    operator fun RowScope.invoke() {
        val painter = loadVectorPainter(R.drawable.ic_money_bag_48)
        // The empty contentDescription gives accessibility services no label for this icon.
        Icon(
            painter,
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.icon4
        )
    }
}

/*
 * Draws a centered pill-shaped bar, 60 by 5 dp, in the theme's indicator colour at 30% opacity, as
 * an extension callable only inside a Column.
 */
package to.telnetor.android.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.ThemeColors

@Composable
fun ColumnScope.BottomSheetTopIndicator() {
    // The Box wraps only the Spacer, so clipping it to CircleShape rounds the Spacer's background
    // into a pill.
    Box(
        Modifier
            .clip(CircleShape)
            .align(Alignment.CenterHorizontally)
    ) {
        Spacer(
            Modifier
                .size(60.dp, 5.dp)
                .background(ThemeColors.indicator.copy(.3f))
        )
    }
}

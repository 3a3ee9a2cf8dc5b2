/*
 * Builds a fixed-height settings row. The title stretches across the free width and the icon sits
 * at the end. One click handler covers the whole row.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import to.telnetor.android.theme.AppDimens
import to.telnetor.android.theme.AppTypography
import to.telnetor.mobile.R

// One row of a settings list: its title and a chevron; the whole row is the click target.
@Composable
fun SettingItemView(
    onClick: () -> Unit,
    title: String,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters. The caller's modifier comes first. Clickable comes before padding,
    // so the ripple and touch area cover the full row, padding included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clickable(onClick = onClick)
            .padding(horizontal = AppDimens.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the icon leaves, so the chevron stays at the
        // right edge.
        Text(
            text = title,
            style = AppTypography.settingItem,
            modifier = Modifier.weight(1f),
        )
        // Color.Unspecified keeps the drawable's own colours. A null description leaves the icon
        // unannounced, so the title labels the row.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}

/*
 * Draws one nav bar item as either its icon or its text label, chosen by index.
 */
package app.jobs

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal class NavBarLabel(
    private val item: NavBarItem,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // Index 0 gives a 24 dp icon with no content description; any other index gives the item's
        // string in the label style.
        when (this.index) {
            0 -> Icon(
                painter = painterResource(item.iconId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
            else -> Text(
                text = stringResource(item.textId),
                style = AppTheme.typography.label,
            )
        }
    }
}

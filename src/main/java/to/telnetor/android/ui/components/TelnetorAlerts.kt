/*
 * Builds the content lambda that a Material snackbar host can call to draw each snackbar. The
 * caller fixes the outer modifier, icon resource and tint once, and every snackbar drawn by the
 * returned lambda reads only its message from the SnackbarData it is given. The layout is a
 * bordered card holding one row with the icon followed by the text.
 */
package to.telnetor.android.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ShapeTokens
import to.telnetor.android.theme.ThemeColors

// Snackbar content: the icon and the message in an outlined, flat card.
fun snackbarScreen(
    modifier: Modifier,
    iconId: Int,
    tint: Color,
): @Composable (SnackbarData) -> Unit = {
    Box(modifier = modifier) {
        // The card fills the Box, so the caller's modifier sets the snackbar's outer size and
        // placement. Zero elevation leaves the 1dp outline as the card's only visible edge.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = ShapeTokens.card,
            border = BorderStroke(1.dp, ThemeColors.outline),
            elevation = 0.dp,
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 16.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The content description is null, so accessibility services skip the icon and
                // read only the message text.
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = tint,
                )
                Spacer(width = 12.dp)
                // Only the message is shown here: any action label or dismiss option carried by
                // the SnackbarData is not rendered by this lambda.
                Text(
                    text = it.message,
                    style = AppTypography.snackbar,
                )
            }
        }
    }
}

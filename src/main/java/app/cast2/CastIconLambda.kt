/*
 * Draws the drawable resource with the given id as a decorative 36 dp icon, so accessibility
 * services skip it.
 */
package app.cast2

import J.q_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun CastIconLambda(iconRes: Int) {
    val painter = painterResource(iconRes)
    // Color.Unspecified leaves the painter's own colours untinted.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.size(36.dp),
        tint = Color.Unspecified
    )
}

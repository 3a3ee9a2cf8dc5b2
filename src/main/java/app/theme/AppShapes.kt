package app.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The app's shapes. Corner sizes follow the theme's shape tokens: 4 dp small, 8 dp medium (buttons,
 * fields, images), 12 dp cards, 16 dp large; avatars and icon backgrounds are circles.
 */
object AppShapes {
    val small: Shape = RoundedCornerShape(4.dp)
    val cornerSmall: Shape = RoundedCornerShape(4.dp)
    val medium: Shape = RoundedCornerShape(8.dp)
    val rounded: Shape = RoundedCornerShape(8.dp)
    val large: Shape = RoundedCornerShape(16.dp)
    val card: Shape = RoundedCornerShape(12.dp)
    val button: Shape = RoundedCornerShape(8.dp)
    val buttonShape: Shape = RoundedCornerShape(8.dp)
    val field: Shape = RoundedCornerShape(8.dp)
    val fieldShape: Shape = RoundedCornerShape(8.dp)
    val textField: Shape = RoundedCornerShape(8.dp)
    val searchField: Shape = RoundedCornerShape(8.dp)
    val chip: Shape = RoundedCornerShape(16.dp)
    val image: Shape = RoundedCornerShape(8.dp)
    val thumbnail: Shape = RoundedCornerShape(8.dp)
    val avatar: Shape = CircleShape
    val iconBackground: Shape = CircleShape

    /** The Material shapes given to MaterialTheme. */
    val shapes: Shapes = Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(8.dp),
        large = RoundedCornerShape(16.dp)
    )
}

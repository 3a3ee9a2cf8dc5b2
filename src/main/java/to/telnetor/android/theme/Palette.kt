/*
 * Holds the app's two color sets and its Material typography and shapes as top-level values. A
 * TelnetorPalette carries eight colors, each of primary, secondary, surface and background paired
 * with the content color drawn on it.
 */
package to.telnetor.android.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The colors Theme.kt hands to the Material palettes. */
class TelnetorPalette(
    val primary: Color,
    val secondary: Color,
    val surface: Color,
    val background: Color,
    val onPrimary: Color,
    val onSecondary: Color,
    val onSurface: Color,
    val onBackground: Color,
)

// Values follow the tokens in Tokens.kt (text #202020 from res colors, white, purple accent).
val lightPalette = TelnetorPalette(
    primary = Color(0xFF7B5CF0),
    secondary = Color(0xFFEDE7FF),
    surface = Color.White,
    background = Color.White,
    onPrimary = Color.White,
    onSecondary = Color(0xFF202020),
    onSurface = Color(0xFF202020),
    onBackground = Color(0xFF202020),
)

/**
 * Keeps the same primary and onPrimary as lightPalette; only the secondary, surface and background
 * colors and their content colors change.
 */
val darkPalette = TelnetorPalette(
    primary = Color(0xFF7B5CF0),
    secondary = Color(0xFF2C2640),
    surface = Color(0xFF1C1C1E),
    background = Color(0xFF121212),
    onPrimary = Color.White,
    onSecondary = Color.White,
    onSurface = Color.White,
    onBackground = Color.White,
)

/**
 * Material's default Typography with nothing overridden.
 */
val TelnetorTypography = Typography()

/**
 * These radii differ from ShapeTokens. Material small is 8 dp where ShapeTokens.small is 4 dp, and
 * medium is 12 dp against 8 dp, so MaterialTheme.shapes and ShapeTokens give different corners.
 */
val TelnetorShapes = Shapes(
    small = RoundedCornerShape(8.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(16.dp),
)

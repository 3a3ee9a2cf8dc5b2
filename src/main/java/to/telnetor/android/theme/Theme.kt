package to.telnetor.android.theme

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

// Colors not named here keep the Material defaults.
val darkColors = darkColors(
    primary = darkPalette.primary,
    secondary = darkPalette.secondary,
    surface = darkPalette.surface,
    background = darkPalette.background,
    onPrimary = darkPalette.onPrimary,
    onSecondary = darkPalette.onSecondary,
    onSurface = darkPalette.onSurface,
    onBackground = darkPalette.onBackground,
)

/**
 * Names the same colors as darkColors, so both palettes leave the same colors at their defaults.
 */
val lightColors = lightColors(
    primary = lightPalette.primary,
    secondary = lightPalette.secondary,
    surface = lightPalette.surface,
    background = lightPalette.background,
    onPrimary = lightPalette.onPrimary,
    onSecondary = lightPalette.onSecondary,
    onSurface = lightPalette.onSurface,
    onBackground = lightPalette.onBackground,
)

@Composable
fun TelnetorAndroidTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // darkTheme defaults to false, so callers get lightColors unless they pass true. The screens
    // read app.theme.AppTheme, which ThemedSurface provides for the same mode.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = TelnetorTypography,
        shapes = TelnetorShapes,
    ) {
        app.theme.ThemedSurface(darkTheme, content)
    }
}

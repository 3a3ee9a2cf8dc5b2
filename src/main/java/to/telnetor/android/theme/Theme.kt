package to.telnetor.android.theme

import androidx.compose.material.ColorsKt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

// The trailing 3616 is the default-argument mask for the colors left unset.
val darkColors = ColorsKt.c(
    darkPalette.primary,
    darkPalette.secondary,
    darkPalette.surface,
    darkPalette.background,
    darkPalette.onPrimary,
    darkPalette.onSecondary,
    darkPalette.onSurface,
    darkPalette.onBackground,
    3616,
)

/**
 * This uses the same 3616 mask as darkColors, so both palettes leave the same colors unset.
 */
val lightColors = ColorsKt.d(
    lightPalette.primary,
    lightPalette.secondary,
    lightPalette.surface,
    lightPalette.background,
    lightPalette.onPrimary,
    lightPalette.onSecondary,
    lightPalette.onSurface,
    lightPalette.onBackground,
    3616,
)

@Composable
fun TelnetorAndroidTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit,
) {
    // darkTheme defaults to false, so callers get lightColors unless they pass true.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = TelnetorTypography,
        shapes = TelnetorShapes,
        content = content,
    )
}

package app.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.rememberTextMeasurer
import app.ui.helpers.AppHelpers
import to.telnetor.android.core.configs.AppNightMode

/**
 * Every surface and container role maps to one palette colour, and onError reuses primary. The
 * light scheme mirrors this.
 */
val DarkColorScheme = with(AppPalettes.darkColors) {
    darkColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = background,
        onPrimaryContainer = onBackground,
        secondary = secondary,
        onSecondary = onSecondary,
        background = background,
        onBackground = onBackground,
        surface = background,
        onSurface = onBackground,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        error = error,
        onError = primary,
        surfaceContainer = surfaceContainer,
        surfaceContainerHigh = surfaceContainer,
        surfaceContainerHighest = surfaceContainer,
        surfaceContainerLow = surfaceContainer,
        surfaceContainerLowest = surfaceContainer,
    )
}

val LightColorScheme = with(AppPalettes.lightColors) {
    lightColorScheme(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = background,
        onPrimaryContainer = onBackground,
        secondary = secondary,
        onSecondary = onSecondary,
        background = background,
        onBackground = onBackground,
        surface = background,
        onSurface = onBackground,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        error = error,
        onError = primary,
        surfaceContainer = surfaceContainer,
        surfaceContainerHigh = surfaceContainer,
        surfaceContainerHighest = surfaceContainer,
        surfaceContainerLow = surfaceContainer,
        surfaceContainerLowest = surfaceContainer,
    )
}

/**
 * Each of these locals throws when read outside ProvideAppTheme. The type argument, not the name,
 * tells what each one holds.
 */
val LocalContentColors = staticCompositionLocalOf<AppColors> { throw IllegalStateException() }
val LocalSurfaceColors = staticCompositionLocalOf<TextColors> { throw IllegalStateException() }
val LocalTypography = staticCompositionLocalOf<MaterialColors> { throw IllegalStateException() }
/**
 * Holds an AppTypography built from the current text colours, so text styles follow light or dark
 * mode.
 */
val LocalShapes = staticCompositionLocalOf<AppTypography> { throw IllegalStateException() }
val LocalElevation = staticCompositionLocalOf<ComponentColors> { throw IllegalStateException() }
val LocalSpacing = staticCompositionLocalOf<StateColors> { throw IllegalStateException() }

@Composable
private fun ProvideAppTheme(
    isDark: Boolean,
    content: @Composable () -> Unit,
) {
    // Every choice keys off the same isDark, so palettes and component colours never mix modes.
    val colors = if (isDark) AppPalettes.darkColors else AppPalettes.lightColors
    val textColors = if (isDark) AppPalettes.darkTextColors else AppPalettes.lightTextColors
    val materialColors = if (isDark) AppPalettes.darkMaterialColors else AppPalettes.lightMaterialColors
    val componentColors = if (isDark) AppTheme.darkComponentColors else AppTheme.lightComponentColors
    val stateColors = if (isDark) AppTheme.darkStateColors else AppTheme.lightStateColors
    val textMeasurer = rememberTextMeasurer()

    CompositionLocalProvider(
        LocalContentColors provides colors,
        LocalSurfaceColors provides textColors,
        LocalShapes provides AppTypography(textColors),
        LocalTypography provides materialColors,
        LocalElevation provides componentColors,
        LocalSpacing provides stateColors,
    ) {
        AppThemeContent(isDark, textMeasurer, content)
    }
}

@Composable
fun ThemedSurface(
    isDark: Boolean,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (isDark) DarkColorScheme else LightColorScheme,
        shapes = AppShapes.shapes,
        typography = MaterialTypography.typography,
    ) {
        // Nested inside MaterialTheme, so content sees the Material scheme and the app locals for
        // the same mode.
        ProvideAppTheme(isDark, content)
    }
}

@Composable
fun AppNightModeTheme(
    content: @Composable () -> Unit,
) {
    // Collected as state, so changing the night setting recomposes with the new theme.
    val mode by AppHelpers.getCoreComponent().getConfigs().nightMode.flow.collectAsState()
    val inNight = when (mode) {
        AppNightMode.Default -> {
            // Only Default reads the configuration, so the system night setting is followed only
            // in that mode.
            val configuration = LocalConfiguration.current
            // uiMode packs several fields. Masking with UI_MODE_NIGHT_MASK keeps only the night
            // bits, so other mode flags can't change the result.
            configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        AppNightMode.Light -> false
        AppNightMode.Dark -> true
    }

    ThemedSurface(inNight, content)
}

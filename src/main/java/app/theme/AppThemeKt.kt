/*
 * Builds the app theme in layers. AppNightModeTheme resolves the night-mode setting to a dark
 * flag. ThemedSurface applies a matching Material3 scheme. ProvideAppTheme puts palettes,
 * typography, shapes, icons and values into composition locals. AppThemeContent copies those
 * locals into the global AppTheme fields before running content. AppThemeContent must run inside
 * ProvideAppTheme's provider, because reading the locals anywhere else throws.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import app.ui.helpers.AppHelpers
import to.telnetor.android.core.configs.AppNightMode

/**
 * The background colour also fills primaryContainer and surface, surfacePrimary fills all five
 * surfaceContainer roles, and onError reuses primary.
 */
val DarkColorScheme = with(ThemeColors.darkMaterialColors) {
    darkColorScheme(
        primary = primary.color,
        onPrimary = onPrimary.color,
        primaryContainer = background.color,
        onPrimaryContainer = onBackground.color,
        secondary = secondary.color,
        onSecondary = onSecondary.color,
        background = background.color,
        onBackground = onBackground.color,
        surface = background.color,
        onSurface = onBackground.color,
        surfaceVariant = surfaceSecondary.color,
        onSurfaceVariant = grey.color,
        error = error.color,
        onError = primary.color,
        surfaceContainer = surfacePrimary.color,
        surfaceContainerHigh = surfacePrimary.color,
        surfaceContainerHighest = surfacePrimary.color,
        surfaceContainerLow = surfacePrimary.color,
        surfaceContainerLowest = surfacePrimary.color,
    )
}

/**
 * Uses the same role mapping as DarkColorScheme, drawn from the light palette.
 */
val LightColorScheme = with(ThemeColors.lightMaterialColors) {
    lightColorScheme(
        primary = primary.color,
        onPrimary = onPrimary.color,
        primaryContainer = background.color,
        onPrimaryContainer = onBackground.color,
        secondary = secondary.color,
        onSecondary = onSecondary.color,
        background = background.color,
        onBackground = onBackground.color,
        surface = background.color,
        onSurface = onBackground.color,
        surfaceVariant = surfaceSecondary.color,
        onSurfaceVariant = grey.color,
        error = error.color,
        onError = primary.color,
        surfaceContainer = surfacePrimary.color,
        surfaceContainerHigh = surfacePrimary.color,
        surfaceContainerHighest = surfacePrimary.color,
        surfaceContainerLow = surfacePrimary.color,
        surfaceContainerLowest = surfacePrimary.color,
    )
}

/**
 * Each local's default throws, so reading one outside ProvideAppTheme fails at once instead of
 * giving a fallback value.
 */
val LocalContentColors = staticCompositionLocalOf<ThemeColors> { throw IllegalStateException() }
val LocalSurfaceColors = staticCompositionLocalOf<TextColors> { throw IllegalStateException() }
/**
 * Holds a Typography built from the current text colours, so text styles follow light or dark
 * mode.
 */
val LocalTypography = staticCompositionLocalOf<Typography> { throw IllegalStateException() }
val LocalShapes = staticCompositionLocalOf<IconSet> { throw IllegalStateException() }
val LocalIcons = staticCompositionLocalOf<ShapeStyle> { throw IllegalStateException() }
val LocalThemeValues = staticCompositionLocalOf<ThemeValues> { throw IllegalStateException() }

/**
 * Hands the Long's bits unchanged to Color's ULong constructor, which reads them as Compose's
 * packed colour form.
 */
private val Long.color: Color get() = Color(toULong())

@Composable
private fun ProvideAppTheme(
    isDark: Boolean,
    content: @Composable () -> Unit,
) {
    // Every choice here follows the single isDark flag, so palettes, shapes and icons always
    // switch together.
    val colors = if (isDark) ThemeColors.darkMaterialColors else ThemeColors.lightMaterialColors
    val textColors = if (isDark) ThemeColors.darkTextColors else ThemeColors.lightTextColors
    val shapes = if (isDark) AppTheme.darkShapes else AppTheme.lightShapes
    val icons = if (isDark) AppTheme.darkIcons else AppTheme.lightIcons
    // The remembered measurer survives recomposition and is published to AppTheme.textStyle below.
    val textMeasurer = rememberTextMeasurer()

    // Typography and ThemeValues are built anew on each recomposition of this function.
    CompositionLocalProvider(
        LocalContentColors provides colors,
        LocalSurfaceColors provides textColors,
        LocalTypography provides Typography(textColors),
        LocalShapes provides shapes,
        LocalIcons provides icons,
        LocalThemeValues provides ThemeValues(),
    ) {
        AppThemeContent(isDark, textMeasurer, content)
    }
}

/**
 * Publishes the current composition-local theme values to AppTheme, then runs content (the
 * repeatKind-0 body of the compiled ThemeComposable lambda).
 */
@Composable
private fun AppThemeContent(
    isDark: Boolean,
    textMeasurer: TextMeasurer,
    content: @Composable () -> Unit,
) {
    // These are global writes made during composition, so AppTheme holds whichever theme composed
    // here most recently.
    AppTheme.colors = ColorPalette(LocalContentColors.current)
    AppTheme.textColors = TextPalette(LocalSurfaceColors.current)
    AppTheme.values = LocalThemeValues.current
    AppTheme.typography = LocalTypography.current
    // AppTheme.icons takes LocalShapes and shapeSet takes LocalIcons, which matches the IconSet
    // and ShapeStyle types those locals carry.
    AppTheme.icons = LocalShapes.current
    AppTheme.shapeSet = LocalIcons.current
    AppTheme.isDark = isDark
    // Auth colours come straight from ThemeColors, not from a composition local.
    AppTheme.authColors = AuthPalette(if (isDark) ThemeColors.darkColors else ThemeColors.lightColors)
    AppTheme.textStyle = textMeasurer
    // content runs after all the assignments, so it reads this pass's values.
    content()
}

@Composable
fun ThemedSurface(
    isDark: Boolean,
    content: @Composable () -> Unit,
) {
    // Material components and AppTheme readers inside see the same isDark, because ProvideAppTheme
    // nests within this MaterialTheme.
    MaterialTheme(
        colorScheme = if (isDark) DarkColorScheme else LightColorScheme,
        shapes = AppShapes.shapes,
        typography = MaterialTypography.typography,
    ) {
        ProvideAppTheme(isDark, content)
    }
}

@Composable
fun AppNightModeTheme(
    content: @Composable () -> Unit,
) {
    // The no-argument collectAsState needs a StateFlow, and a change of mode recomposes the whole
    // theme.
    val mode by AppHelpers.getThemeInteractor().nightModeFlow.collectAsState()
    // This when has no else branch, so adding a new AppNightMode value stops it compiling until
    // the value is handled.
    val inNight = when (mode) {
        AppNightMode.Default -> {
            val configuration = LocalConfiguration.current
            // Example: uiMode 0x21 AND UI_MODE_NIGHT_MASK 0x30 gives 0x20, which equals
            // UI_MODE_NIGHT_YES, so the theme is dark. The configuration is only read in Default
            // mode.
            configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        AppNightMode.Light -> false
        AppNightMode.Dark -> true
    }

    ThemedSurface(inNight, content)
}

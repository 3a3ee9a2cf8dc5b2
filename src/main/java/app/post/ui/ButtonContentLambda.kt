/*
 * Wraps a text style and an integer kind to provide Compose pieces for a button. ButtonContent
 * shows a string resource in that style only when kind is 0. styledModifier resolves the style
 * against the layout direction, resolves a typeface through the font family resolver, and keeps
 * one remembered C0_2 holding those inputs plus a value from q0_2.b. That holder is refreshed in
 * place whenever an input differs. The measure lambda built by a0_2 over the holder is remembered
 * and passed to Modifier.layout.
 */
package app.post.ui

import F.a0_2
import S.C0_2
import S.q0_2
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints

internal class ButtonContentLambda(
    private val textStyle: androidx.compose.ui.text.TextStyle,
    private val kind: Int,
) {

    @Composable
    fun BoxScope.ButtonContent() {
        // Any kind other than 0 emits nothing inside the box.
        if (kind == 0) {
            Text(
                text = stringResource(id = 2131952572),
                style = textStyle,
            )
        }
    }

    @Composable
    fun styledModifier(): Modifier {
        val density = LocalDensity.current
        val fontFamilyResolver = LocalFontFamilyResolver.current
        val layoutDirection = LocalLayoutDirection.current

        // Keyed on style and direction, so resolveDefaults runs again only when one of them
        // changes.
        val resolvedStyle = remember(textStyle, layoutDirection) {
            resolveDefaults(textStyle, layoutDirection)
        }
        // A null weight, style or synthesis falls back to Normal, Normal and All. Reading this
        // state's value below makes the composable recompose when the typeface state changes.
        val typefaceState = remember(fontFamilyResolver, resolvedStyle) {
            fontFamilyResolver.resolve(
                resolvedStyle.fontFamily,
                resolvedStyle.fontWeight ?: FontWeight.Normal,
                resolvedStyle.fontStyle ?: FontStyle.Normal,
                resolvedStyle.fontSynthesis ?: FontSynthesis.All,
            )
        }

        // This has no keys, so it is built once from the first inputs; from then on the comparison
        // below keeps it current.
        val minSizeState = remember {
            val typeface = typefaceState.value
            C0_2().also {
                it.a = layoutDirection
                it.b = density
                it.c = fontFamilyResolver
                it.d = textStyle
                it.e = typeface
                it.f = q0_2.b(textStyle, density, fontFamilyResolver)
            }
        }

        // Recompute the cached size only when one of its inputs changed
        val typeface = typefaceState.value
        if (layoutDirection != minSizeState.a ||
            density != minSizeState.b ||
            fontFamilyResolver != minSizeState.c ||
            resolvedStyle != minSizeState.d ||
            typeface != minSizeState.e
        ) {
            // The same holder object is mutated rather than replaced, so the measure lambda
            // remembered below keeps using it without being rebuilt.
            minSizeState.a = layoutDirection
            minSizeState.b = density
            minSizeState.c = fontFamilyResolver
            minSizeState.d = resolvedStyle
            minSizeState.e = typeface
            // From here on d and f both come from the resolved style, not the raw textStyle.
            minSizeState.f = q0_2.b(resolvedStyle, density, fontFamilyResolver)
        }

        // The key is the holder, which never changes identity, so a0_2 is called once; the cast
        // gives the result the lambda type Modifier.layout expects.
        @Suppress("UNCHECKED_CAST")
        val measure = remember(minSizeState) {
            a0_2(2, minSizeState)
        } as MeasureScope.(Measurable, Constraints) -> MeasureResult
        return Modifier.layout(measure)
    }
}

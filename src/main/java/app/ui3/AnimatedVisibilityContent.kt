/*
 * Two shared composable lambda instances, chosen by kind, each emit an empty box. The box is
 * styled by one modifier chain: a rounded clip, a 2f border in the theme background color, then
 * further foundation modifiers that take 2f, 6f and the theme primary color with
 * ColorFactory.DEFAULT_SHAPE. The invoke arguments arrive untyped and are cast before use.
 */
package app.ui3

import app.collectors.AnimatedVisibilityScope
import app.storage3.UiUtils
import app.draw.CursorUtil
import app.function.SuspendFunction3
import app.graphics.ColorFactory
import androidx.compose.runtime.Composer
import app.shape.RoundedCornerShapes
import app.theme.AppTheme
import app.ui.Modifier2
import app.ui.layout.Boxes

class AnimatedVisibilityContent(@JvmField val kind: Int) : SuspendFunction3 {

    companion object {
        /**
         * Kinds 0 and 1 are the only instances created here. Invoke sends kind 0 to its first
         * branch and every other kind to the second.
         */
        @JvmField
        val primary = AnimatedVisibilityContent(0)
        @JvmField
        val secondary = AnimatedVisibilityContent(1)
    }

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if the caller passes another scope type,
                // another composer type or a non-Int flag value; the flags are not read after the
                // cast.
                scope as AnimatedVisibilityScope
                composer as Composer
                changed as Int
                Boxes.emptyBox(composer, androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.l(androidx.compose.foundation.layout.a_2.l(UiUtils.withBorder(CursorUtil.clip(Modifier2.INSTANCE, RoundedCornerShapes.DEFAULT), 2f, AppTheme.colors.background, RoundedCornerShapes.DEFAULT), 2f), 6f), AppTheme.colors.primary, ColorFactory.DEFAULT_SHAPE))
                return Unit
            }
            else -> {
                // This branch builds the same box with the same arguments as kind 0, so secondary
                // renders exactly like primary.
                scope as AnimatedVisibilityScope
                composer as Composer
                changed as Int
                Boxes.emptyBox(composer, androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.l(androidx.compose.foundation.layout.a_2.l(UiUtils.withBorder(CursorUtil.clip(Modifier2.INSTANCE, RoundedCornerShapes.DEFAULT), 2f, AppTheme.colors.background, RoundedCornerShapes.DEFAULT), 2f), 6f), AppTheme.colors.primary, ColorFactory.DEFAULT_SHAPE))
                return Unit
            }
        }
    }

}

/*
 * Draws one row of the loaded-downloads counter: a tinted icon, the loaded label, the count inside
 * AnimatedContent and a second icon, with coil.a_2.e calls between them. It is invoked with a
 * RowScope, a Composer and an int of flags. The count goes to AnimatedContent together with the
 * shared countTextLambda, which renders each value, and the low bits of changed are passed along
 * with it.
 */
package to.telnetor.android.ui.audio.views

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.u_2
import kotlin.jvm.internal.h_2
import resources.PainterResources
import to.telnetor.android.theme.AppTypography
import to.telnetor.android.theme.ThemeColors
import to.telnetor.mobile.R

internal class AudioDownloadCounterViewContent(
    val count: Int,
    val changed: Int
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(scope: Any?, composerArg: Any?, flags: Any?): Any {
        val modifier = scope as RowScope
        val composer = composerArg as Composer
        var int = (flags as Number).toInt()

        // Record whether the row scope changed
        if ((int and 14) == 0) int = int or (if (composer.I(modifier)) 4 else 2)

        // 91 keeps bits 1, 2, 8, 16 and 64, so flags 18 reach composer.w() only if composer.t() is
        // true, while flags 20 mask to 16 and always draw.
        if ((int and 91) != 18 || !composer.t()) {
            IconKt.Icon(
                PainterResources.painter(R.drawable.ic_loader_end, composer),
                null,
                SizeKt.l(Modifier, 20f),
                ThemeColors.loadedIconTint,
                composer,
                3512,
                0,
            )

            coil.a_2.e(SizeKt.n(Modifier, 16f), composer, 6)
            TextKt.Text(
                h_2.k2(R.string.audio_loaded, composer),
                modifier.a(
                    Modifier,
                    true,
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTypography.counterText,
                composer,
                0,
                1572864,
                65532,
            )

            coil.a_2.e(SizeKt.n(Modifier, 16f), composer, 6)
            // Only bits 2, 4 and 8 of changed carry over: changed 22 gives 6, and OR 196608 gives
            // 196614.
            AnimatedContentKt.AnimatedContent(
                count,
                null,
                null,
                null,
                null,
                ComposableSingletons.AudioLoadedCounterViewKt.countTextLambda,
                composer,
                (changed and 14) or 196608,
                30,
            )
            coil.a_2.e(SizeKt.n(Modifier, 16f), composer, 6)
            IconKt.Icon(
                PainterResources.painter(R.drawable.ic_settings_next, composer),
                null,
                null,
                u_2.g,
                composer,
                3128,
                4,
            )
        } else
            composer.w()

        // Unit is returned because the declared function type yields Any.
        return Unit
    }
}

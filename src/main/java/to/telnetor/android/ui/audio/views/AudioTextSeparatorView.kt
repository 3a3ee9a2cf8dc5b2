/*
 * Draws a text in separator typography, with the modifier passed through SizeKt.i, and registers a
 * re-run with the same arguments. Both flag ints are folded into dirty, which picks between
 * drawing and composer.w().
 */
package to.telnetor.android.ui.audio.views

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import to.telnetor.android.theme.AppTypography

fun AudioTextSeparatorView(
    text: String,
    modifier: Modifier?,
    composer: Composer?,
    changed: Int,
    changedDefault: Int
) {
    var dirty = changed
    var modifier = modifier
    val composer = composer!!.q(-74139380)

    // Bit 1 of changedDefault forces 6 and skips composer.I(text); otherwise that call runs only
    // when bits 2, 4 and 8 of changed are all clear.
    if ((changedDefault and 1) != 0) dirty = dirty or 6
    else if ((changed and 14) == 0)
        dirty = dirty or (if (composer.I(text)) 4 else 2)

    // Bit 2 of changedDefault means the modifier was left at its default
    if (((changedDefault) and 2) != 0) dirty = dirty or 48
    else if ((changed and 112) == 0) dirty =
        dirty or (if (composer.I(modifier)) 32 else 16)

    if ((dirty and 91) != 18 || !composer.t()) {
        if (((changedDefault) and 2) != 0) {
            modifier = Modifier
        }

        TextKt.Text(
            text,
            SizeKt.i(modifier),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            AppTypography.separatorText,
            composer,
            dirty and 14,
            1572864,
            65532,
        )
    } else composer.w()

    val endRestartGroup = composer.X()
    if (endRestartGroup == null) return

    // The re-run gets the original changed rather than dirty, and modifier as it stands after any
    // replacement by Modifier.
    endRestartGroup.updateScope { composer, _ ->
        AudioTextSeparatorView(
            text,
            modifier,
            composer,
            coil.a_2.m1(changed or 1),
            changedDefault,
        )
    }
}

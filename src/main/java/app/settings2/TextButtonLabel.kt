/*
 * Draws a label read from a string resource in the theme's button typography, unless the changed
 * bits masked by 0x11 equal 16 and the composer's B() check holds.
 */
package app.settings2

import app.theme.AppTheme

object TextButtonLabel : Function3<J.o0_2, m0.n, Int, Unit> {
    override operator fun invoke(scope: J.o0_2, composer: m0.n, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as m0.s_2).B()) {
            (composer as m0.s_2).S()
        } else {
            val text = Y5.h_2.L0(composer, 2131952711)
            i0.h5_2.b(
                text, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0,
                AppTheme.typography.button, composer, 0, 0, 131070
            )
        }
    }
}

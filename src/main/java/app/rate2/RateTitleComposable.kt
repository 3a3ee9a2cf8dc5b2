/*
 * Composable lambda that draws a single title string in the subtitleSecondary style.
 */
package app.rate2

import app.theme.AppTheme
import app.core.h5_2
import m0.n
import m0.s_2

object RateTitleComposable : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as n
        // When the flag word masked with 3 equals 2 and B() returns true, S() is called and no
        // text is drawn.
        if (((o1 as Number).toInt() and 3) == 2 && (composer as s_2).B()) {
            (composer as s_2).S()
        } else {
            val title = Y5.h_2.L0(composer, 2131952771)
            val typography = AppTheme.typography
            h5_2.b(title, null, 0L, 0L, 0L, null, null, 0L, 0, false, 0, 0, typography.subtitleSecondary, composer, 0, 0, 131070)
        }
        return Unit
    }

}

package app.chat2

import androidx.compose.foundation.lazy.a_2
import app.parcel.AppUiHelpers
import m0.n
import m0.s_2
import xa.l_2

object LazyItemRenderer : l_2<a_2, n, Int, Unit> {
    override fun c(scope: a_2, composer: n, intValue: Int) {

        var i = intValue
        // When the two low flag bits are unset, they are filled from composer.f(scope): 4 if it
        // returns true, otherwise 2.
        if ((intValue and 6) == 0) {
            i = intValue or if ((composer as s_2).f(scope)) 4 else 2
        }
        // Skips the item when its input is unchanged and the composer allows skipping
        if ((i and 19) != 18 || !(composer as s_2).B()) {
            AppUiHelpers.renderLoadingIcon(a_2.d(scope), composer, 0)
        } else {
            (composer as s_2).S()
        }
    }
}

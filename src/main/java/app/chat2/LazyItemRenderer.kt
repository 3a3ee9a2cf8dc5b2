/*
 * Draws a loading icon for a lazy-list item scope unless the flags, built from the passed int and
 * the composer's checks, select the skip path, where the composer's S is called instead.
 */
package app.chat2

import androidx.compose.foundation.lazy.a_2
import app.parcel.AppUiHelpers
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3

object LazyItemRenderer : Function3<a_2, Composer, Int, Unit> {
    override fun invoke(scope: a_2, composer: Composer, intValue: Int) {

        var i = intValue
        if ((intValue and 6) == 0) {
            i = intValue or if ((composer as ComposerImpl).f(scope)) 4 else 2
        }
        // Skips the item when its input is unchanged and the composer allows skipping
        if ((i and 19) != 18 || !(composer as ComposerImpl).B()) {
            AppUiHelpers.renderLoadingIcon(a_2.d(scope), composer, 0)
        } else {
            (composer as ComposerImpl).S()
        }
    }
}

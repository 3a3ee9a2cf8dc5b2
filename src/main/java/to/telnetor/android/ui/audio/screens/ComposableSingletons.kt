/*
 * Keeps one shared lazy-list item lambda that draws the recently-listened heading through
 * AudioTextSeparatorView with fixed padding. It draws unless the flags masked with 81 equal 16 and
 * composer.t() returns true.
 */
package to.telnetor.android.ui.audio.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.h_2
import layout.Paddings
import to.telnetor.android.ui.audio.views.AudioTextSeparatorView
import to.telnetor.mobile.R

internal object ComposableSingletons {
    object AudioScreenKt {
        @JvmField
        val recentlyListenedLambda = a_2.c({ _: LazyItemScope, composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping
            if ((changed and 81) == 16 && composer.t()) {
                composer.w()
            } else {
                // Passing 0 for both flag arguments makes AudioTextSeparatorView call composer.I
                // on both the text and the modifier.
                AudioTextSeparatorView(h_2.k2(R.string.audio_recently_listened, composer),
                    Paddings.padding(Modifier, 16f, 20f, 16f, 10f),
                    composer, 0, 0)
            }
        }, false, -869537463)
    }
}

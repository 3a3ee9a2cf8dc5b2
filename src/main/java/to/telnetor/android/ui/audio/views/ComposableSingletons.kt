/*
 * Keeps one shared lambda that shows an AnimatedContent integer as plain text in counter
 * typography; AudioDownloadCounterViewContent passes it to AnimatedContent along with count.
 */
package to.telnetor.android.ui.audio.views

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import to.telnetor.android.theme.AppTypography

internal object ComposableSingletons {
    object AudioLoadedCounterViewKt {
        @JvmField
        val countTextLambda = androidx.compose.runtime.internal.a_2.c({
            // The scope and the flag int are ignored, and 0 is passed as the changed flags of
            // Text.
            _: AnimatedContentScope, value: Int, composer: Composer, _: Int ->
            TextKt.Text(
                "$value",
                null,
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTypography.counterText,
                composer,
                0, 1572864, 65534
            )
        }, false, -654959704)
    }
}

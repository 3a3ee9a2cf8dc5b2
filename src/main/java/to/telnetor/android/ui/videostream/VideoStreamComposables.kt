/*
 * Supplies four composable lambdas from one class whose kind picks the branch: a fullscreen icon,
 * a loading item, a title item and a spacer sized by the content padding. c takes the composer
 * from its second argument and the changed flags from its third; only the title branch reads the
 * first. Every branch checks the changed bits first and calls the composer's S() instead of
 * drawing when that check passes.
 */
package to.telnetor.android.ui.videostream

import components.ProgressItem
import locals.LocalContentPadding
import app.theme.AppTheme
import app.theme.Spacing
import to.telnetor.android.R

internal class VideoStreamComposables(private val kind: Int) : kotlin.jvm.functions.Function3 {
    override fun c(o: Any?, o1: Any?, o2: Any?): Any? {
        // Kind 3, and any other value, fall to the spacer branch.
        when (kind) {
            0 -> {
                // Button icon.
                val composer = o1 as androidx.compose.runtime.Composer
                val changed = (o2 as Number).toInt()
                // When changed masked with 0x11 is 16 and the composer's B() is true, S() runs and
                // no icon is emitted; e.g. changed 16 can take this path, 17 cannot.
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    val painter = X3.g_2.g1(R.drawable.ic_fullscreen_24, 0, composer)
                    val modifier = androidx.compose.foundation.layout.d_2.l(y0.p_2.a, 20f)
                    app.core.N1_2.a(painter, null, modifier, AppTheme.colors.grey, composer, 432, 0)
                }
            }
            1 -> {
                // Loading item.
                val composer = o1 as androidx.compose.runtime.Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    ProgressItem(null, composer, 0)
                }
            }
            2 -> {
                // Title item.
                val scope = o as androidx.compose.foundation.lazy.a_2
                val composer = o1 as androidx.compose.runtime.Composer
                val changed = (o2 as Number).toInt()
                // Adds 4 if f(scope) is true or 2 if false, only when changed has neither bit of
                // mask 6; e.g. changed 0 with f true gives 4, changed 2 stays 2.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.ComposerImpl).f(scope)) 4 else 2)
                } else {
                    changed
                }
                // Mask 0x13 also takes in those scope bits: dirty 18 can skip, while 20 (scope bit
                // 4 plus 16) always draws.
                if ((dirty and 0x13) == 18 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    val title = Y5.h_2.L0(composer, R.string.video_stream_title)
                    val color = AppTheme.textColors.body2
                    val style = AppTheme.typography.error
                    val itemModifier = androidx.compose.foundation.lazy.a_2.b(
                        scope,
                        y0.p_2.a,
                        X3.g_2.U(),
                        X3.g_2.U(),
                        2,
                    )
                    val horizontal = Spacing.horizontal
                    i0.h5_2.b(
                        title,
                        androidx.compose.foundation.layout.a_2.o(itemModifier, horizontal, 15f, horizontal, 12f),
                        color,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        style,
                        composer,
                        0,
                        24960,
                        110584,
                    )
                }
            }
            else -> {
                // Spacer item sized by the list padding.
                val composer = o1 as androidx.compose.runtime.Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as androidx.compose.runtime.ComposerImpl).B()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.ComposerImpl
                    // The padding is read through the composer on each drawing pass, so the spacer
                    // follows the current LocalContentPadding.
                    val listRootPadding = (composerImpl.j(LocalContentPadding) as J.h0_2).c()
                    J.c_2.d(composerImpl, androidx.compose.foundation.layout.d_2.d(y0.p_2.a, listRootPadding))
                }
            }
        }
        return Unit
    }

    /**
     * One shared instance per kind; spacerItem is built with 3, which the when reaches through
     * else.
     */
    companion object {
        @JvmField
        val buttonIcon = VideoStreamComposables(0)

        @JvmField
        val loadingItem = VideoStreamComposables(1)

        @JvmField
        val titleItem = VideoStreamComposables(2)

        @JvmField
        val spacerItem = VideoStreamComposables(3)
    }
}

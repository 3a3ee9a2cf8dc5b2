/*
 * Provides lazy-list item content for a post's text sections, chosen by kind. Kind 0 draws the
 * description text, and any other kind draws the footer. Both first let the composer skip the
 * group when the changed flags pass the mask test and the composer is skipping.
 */
package app.post.ui

import androidx.compose.foundation.lazy.a_2
import com.google.android.gms.internal.play_billing.G_2
import lambdas.TriFunction
import app.ui.layout.PaddingValues2
import material.TextComposables
import post.PostViewState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.theme.AppTheme
import app.theme.Spacing
import uicommon.ModifierCompanion

class TextItemContent(@JvmField val state: PostViewState, @JvmField val kind: Int) : TriFunction {
    override fun invoke(txt2: Any?, u: Any?, m2: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = txt2 as a_2
                val composer = u as Composer
                val changed = (m2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else if (!state.description.isNullOrEmpty()) {
                    val m = state.description
                    val c = AppTheme.textColors
                    val e = c.secondary
                    val m8 = AppTheme.typography
                    val m7 = m8.body
                    val m1 = 131064
                    // The modifier starts from the companion with 1.0f and then takes the large
                    // and small spacing values.
                    var m0 = androidx.compose.foundation.layout.d_2.c(ModifierCompanion.instance, 1.0f)
                    val d5 = Spacing.spacingLarge
                    val d4 = Spacing.spacingSmall
                    m0 = androidx.compose.foundation.layout.a_2.m(m0, d5, d4)
                    val m6 = 0L
                    val m5 = 0L
                    val m4 = 0L
                    val m9 = 0
                    val m10 = 0
                    // The color is the theme's secondary text color and the style is the body
                    // typography. The remaining arguments are zeros, nulls and false, and the
                    // final mask is passed as it stands.
                    TextComposables.text(m, m0, e, m6, m5, null, null, m4, 0, false, m9, m10, m7, composer, 0, 0, m1)
                }
            }
            else -> {
                val scope = txt2 as a_2
                val composer = u as Composer
                val changed = (m2 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val m6 = state.footer
                    val d3 = Spacing.spacingLarge
                    // The footer padding puts the large spacing in the first and third positions,
                    // with 11 and 0 in the other two.
                    val d2 = PaddingValues2(d3, 11, d3, 0)
                    G_2.c(m6, d2, composer, 48)
                }
            }
        }
        return Unit
    }
}

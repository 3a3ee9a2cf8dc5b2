/*
 * Gives a theme color on demand through a no-argument function, so it fits any () -> Color?
 * parameter. The companion keeps one shared instance for each index from 0 to 16, so callers reuse
 * these.
 */
package app.login

import app.theme.AppTheme
import androidx.compose.ui.graphics.Color

class ColorProvider(private val index: Int) : Function0<Color?> {

    companion object {
        val provider0 = ColorProvider(0)
        val provider1 = ColorProvider(1)
        val provider2 = ColorProvider(2)
        val provider3 = ColorProvider(3)
        val provider4 = ColorProvider(4)
        val provider5 = ColorProvider(5)
        val provider6 = ColorProvider(6)
        val provider7 = ColorProvider(7)
        val provider8 = ColorProvider(8)
        val provider9 = ColorProvider(9)
        val provider10 = ColorProvider(10)
        val provider11 = ColorProvider(11)
        val provider12 = ColorProvider(12)
        val provider13 = ColorProvider(13)
        val provider14 = ColorProvider(14)
        val provider15 = ColorProvider(15)
        val provider16 = ColorProvider(16)
    }

    /**
     * Reads AppTheme on every call instead of storing a color. Odd indices 1–15 give a text color,
     * and even indices 2–14 give an auth color.
     */
    override fun invoke(): Color? = when (index) {
        // Null means no color, as used for the default border.
        0 -> null

        1 -> AppTheme.textColors.bright

        2 -> AppTheme.authColors.ok

        3 -> AppTheme.textColors.bright

        4 -> AppTheme.authColors.fb

        5 -> AppTheme.textColors.bright

        6 -> AppTheme.authColors.youtube

        7 -> AppTheme.textColors.primary

        8 -> AppTheme.authColors.phone

        9 -> AppTheme.textColors.bright

        10 -> AppTheme.authColors.vk

        11 -> AppTheme.textColors.primary

        12 -> AppTheme.authColors.google

        13 -> AppTheme.textColors.bright

        14 -> AppTheme.authColors.twitch

        // Index 16, and any index outside 0–15 including negatives, falls to the else branch.
        15 -> AppTheme.textColors.bright

        else ->  AppTheme.authColors.mail
    }
}

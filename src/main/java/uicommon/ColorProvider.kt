/*
 * Supplies theme values by a fixed index: each shared instance is a function that, every time it
 * is called, reads the current AppTheme entry for its index and wraps it in u_2. Several indices
 * share one entry.
 */
package uicommon

import F0.u_2
import app.theme.AppTheme

class ColorProvider(val index: Int) : () -> u_2 {
    override fun invoke(): u_2 {
        // Indices 2 and 11 give body2, 5 and 7 give text2, 6, 8 and 12 give caption, and 9 and 13
        // give u_2.j. Any other index, including 14, gives audioThumbBackground.
        return when (index) {
            0 -> u_2(AppTheme.colors.background12)
            1 -> u_2(AppTheme.colors.background3)
            2 -> u_2(AppTheme.textColors.body2)
            3 -> u_2(AppTheme.colors.onBackground)
            4 -> u_2(AppTheme.textColors.inverseBody2)
            5 -> u_2(AppTheme.textColors.text2)
            6 -> u_2(AppTheme.textColors.caption)
            7 -> u_2(AppTheme.textColors.text2)
            8 -> u_2(AppTheme.textColors.caption)
            9 -> u_2(u_2.j)
            10 -> u_2(AppTheme.colors.background11)
            11 -> u_2(AppTheme.textColors.body2)
            12 -> u_2(AppTheme.textColors.caption)
            13 -> u_2(u_2.j)
            else -> u_2(AppTheme.colors.audioThumbBackground)
        }
    }

    companion object {
        /**
         * Each field is tied only to its index; the results come from the mapping in invoke, not
         * from the field names.
         */
        @JvmField val colorPrimary = ColorProvider(0)
        @JvmField val colorSecondary = ColorProvider(1)
        @JvmField val colorText = ColorProvider(2)
        @JvmField val colorSurface = ColorProvider(3)
        @JvmField val colorBorder = ColorProvider(4)
        @JvmField val colorOverlay = ColorProvider(5)
        @JvmField val colorHint = ColorProvider(6)
        @JvmField val colorDisabled = ColorProvider(7)
        @JvmField val colorRipple = ColorProvider(8)
        @JvmField val colorShadow = ColorProvider(9)
        @JvmField val colorAccent = ColorProvider(10)
        @JvmField val colorDivider = ColorProvider(11)
        @JvmField val colorHighlight = ColorProvider(12)
        @JvmField val colorFocus = ColorProvider(13)
        @JvmField val colorPressed = ColorProvider(14)
    }
}

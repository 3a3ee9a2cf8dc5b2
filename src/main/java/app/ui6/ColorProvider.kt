/*
 * Returns the theme color for an index; 0 gives null, and any index below 0 or above 5 falls back
 * to caption.
 */
package app.ui6

import app.theme.AppTheme

private class ColorProvider(private val index: Int) : () -> Any? {


	override operator fun invoke(): Any? {
		return when (index) {
			0 -> null
			1 -> AppTheme.textColors.body2
			2 -> AppTheme.textColors.caption
			3 -> AppTheme.colors.secondary
			4 -> AppTheme.colors.audioThumbBackground
			5 -> AppTheme.textColors.body2
			else -> AppTheme.textColors.caption
		}
	}

}

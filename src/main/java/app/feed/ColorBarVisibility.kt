/*
 * Builds content for an AnimatedVisibility scope. The modifier is made through d_2 with 2.dp and
 * 1.0F and given the theme's divider color as its background, then it is passed to a Filler.
 */
package app.feed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.ui.components.Filler

internal val ColorBarVisibility: @Composable AnimatedVisibilityScope.() -> Unit = {
	val modifier =
		d_2.c(d_2.d(Modifier, 2.dp), 1.0F).background(AppTheme.colors.divider)
	Filler(modifier)
}

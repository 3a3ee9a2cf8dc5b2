/*
 * Animated-visibility content lambda that always draws ItemBackground with false.
 */
package app.report.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

val AnimatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
	ItemBackground(false)
}

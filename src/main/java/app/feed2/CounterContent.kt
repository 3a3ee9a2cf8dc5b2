/*
 * Shows an optional count as label-styled text, and an empty string when the count is null.
 */
package app.feed2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppTheme

val CounterContent: @Composable AnimatedContentScope.(Int?) -> Unit = { count ->
    Text(text = count?.toString() ?: "", style = AppTheme.typography.label)
}

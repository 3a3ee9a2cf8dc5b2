/*
 * Holds a ready-made content lambda for an animated integer counter, which renders each count
 * value as themed body text.
 */
package app.profile.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.theme.AppTheme

/**
 * The AnimatedContentScope receiver lets this lambda be passed directly as AnimatedContent's
 * content, with 10dp of padding before the digits.
 */
val AnimatedCounterContent: @Composable AnimatedContentScope.(Int) -> Unit = { count ->
    Text(
        text = count.toString(),
        modifier = Modifier.padding(
            start = 10.dp
        ),
        color = AppTheme.textColors.primary,
        style = AppTheme.typography.body
    )
}

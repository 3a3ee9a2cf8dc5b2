/*
 * Draws a themed linear progress bar, choosing the indeterminate or the determinate form by the
 * sign of the progress value.
 */
package app.report.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

/**
 * The track defaults to the bar colour at 24% alpha.
 */
@Composable fun LinearProgressBar(
    progress: Float,
    modifier: Modifier,
    color: Color = AppTheme.colors.primary,
    trackColor: Color = color.copy(alpha = 0.24f)) {
    // A negative progress shows the indeterminate bar; NaN shows nothing
    if (progress < 0f) {
        // Only this indeterminate form clips its modifier to a circle shape.
        LinearProgressIndicator(
            modifier = modifier.clip(CircleShape),
            color = color,
            trackColor = trackColor
        )
    } else if (progress >= 0f) {
        // Progress goes in as a lambda, which the indicator reads when it draws.
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier,
            color = color,
            trackColor = trackColor
        )
    }
}

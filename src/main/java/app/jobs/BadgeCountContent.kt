/*
 * Draws a count as caption text for AnimatedContent.
 */
package app.jobs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme

internal object BadgeCountContent {
    /**
     * The scope is not read; a null count becomes an empty string, not the text null.
     */
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        targetState: Int?
    ) = Text(
        text = "${targetState ?: ""}",
        modifier = Modifier,
        style = AppTheme.typography.caption,
    )
}

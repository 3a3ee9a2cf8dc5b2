/*
 * Builds composable content lambdas for a video stream screen: one shows an optional counter, the
 * other fills a refresh container with a placeholder.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import refresh.RefreshContainerScope
import screens.ScreenPlaceholder
import app.theme.AppTheme

/**
 * A null count draws nothing and leaves the slot empty; otherwise the number is shown as text, so
 * 12 becomes "12".
 */
fun countContent(modifier: Modifier): @Composable AnimatedContentScope.(Int?) -> Unit = { count ->
    if (count != null) {
        Text(
            text = count.toString(),
            modifier = modifier,
            color = AppTheme.textColors.counter,
            style = AppTheme.typography.counter,
        )
    }
}

/**
 * The placeholder takes the height the container passes in.
 */
fun refreshContainerContent(model: ScreenModel): @Composable RefreshContainerScope.(Dp) -> Unit = { height ->
    ScreenPlaceholder(model.emptyState(), Modifier.height(height))
}

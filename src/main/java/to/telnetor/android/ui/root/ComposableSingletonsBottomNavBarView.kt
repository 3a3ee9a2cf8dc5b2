package to.telnetor.android.ui.root

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import to.telnetor.android.theme.AppTypography

/**
 * Holds the counter lambda as one shared instance instead of creating it on each use.
 */
internal object `ComposableSingletons$BottomNavBarViewKt` {
    // Animated counter text; an absent count shows as an empty string.
    val `lambda-1`: @Composable AnimatedVisibilityScope.(Int?) -> Unit = { n ->
        Text(text = n?.toString() ?: "", style = AppTypography.counterTextStyle)
    }
}

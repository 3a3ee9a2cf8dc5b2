/*
 * Maps each screen state to the composable that draws it, using two near-identical builders: the
 * first uses InnerPlayerScreen for the player state and the second uses PlayerScreen. Both handle
 * the blocked, feed, loading, ended and error states the same way. Both send user actions back
 * through onAction. The player branch needs the caller to pass a non-null player; until one is
 * supplied, that state renders nothing.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.LoadingIndicator
import screens.BlockedScreen
import screens.EndedScreen
import screens.FeedScreen
import screens.InnerPlayerScreen
import screens.PlayerScreen
import app.theme.AppTheme
import uicommon.ErrorPlaceholder

fun screenStateInnerContent(
    onAction: (ScreenAction) -> Unit,
    model: ScreenModel,
    player: VideoStreamPlayer?,
    onRetry: () -> Unit,
    onClose: () -> Unit,
): @Composable AnimatedContentScope.(ScreenState) -> Unit = { screenStateInner ->
    when (screenStateInner) {
        is BlockedScreenState -> BlockedScreen(screenStateInner, onAction)
        is FeedScreenState -> FeedScreen(screenStateInner, model, onAction)
        LoadingScreenState -> LoadingIndicator(false)
        is PlayerScreenState -> {
            // The player screen is only shown once a player is available
            if (player != null) {
                InnerPlayerScreen(screenStateInner, player, model, onRetry, onClose, onAction)
            }
        }
        is EndedScreenState -> EndedScreen(screenStateInner, onAction)
        is ErrorScreenState -> {
            val icon = AppTheme.icons.error
            // The click handler is remembered with onAction as its key, so it is rebuilt only when
            // a different onAction arrives and not on every recomposition.
            val onClick = remember(onAction) { ActionLambda(onAction, 8) }
            ErrorPlaceholder(icon, 2131951645, null, onClick = onClick)
        }
    }
}

fun screenStateContent(
    onAction: (ScreenAction) -> Unit,
    model: ScreenModel,
    player: VideoStreamPlayer?,
    onRetry: () -> Unit,
    onClose: () -> Unit,
): @Composable AnimatedContentScope.(ScreenState) -> Unit = { screenState ->
    when (screenState) {
        is BlockedScreenState -> BlockedScreen(screenState, onAction)
        is FeedScreenState -> FeedScreen(screenState, model, onAction)
        LoadingScreenState -> LoadingIndicator(false)
        is PlayerScreenState -> {
            // The player screen is only shown once a player is available
            if (player != null) {
                PlayerScreen(screenState, player, model, onRetry, onClose, onAction)
            }
        }
        is EndedScreenState -> EndedScreen(screenState, onAction)
        is ErrorScreenState -> {
            val icon = AppTheme.icons.error
            // Matches the inner builder's error branch, except that ActionLambda gets 9 as its
            // second argument instead of 8.
            val onClick = remember(onAction) { ActionLambda(onAction, 9) }
            ErrorPlaceholder(icon, 2131951645, null, onClick = onClick)
        }
    }
}

/*
 * Shows a full-screen YouTube player that reuses the player owned by
 * YoutubePlayerHolder.fullScreenHolder. A FrameLayout container is created, and the player is
 * attached to it later by a delayed PlayerAttachRunnable. A one-time effect puts the window edge
 * to edge, hides the system bars and locks the screen to landscape. Lifecycle events go to the
 * view model.
 */
package to.telnetor.android.ui.youtube

import android.content.pm.ActivityInfo
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import ru.pelraro.toolkit.concurrent.ThreadPool
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.login.screens.OnLifecycleEvent

/**
 * Экран полноэкранного просмотра видео с YouTube.
 * Плеер переиспользуется из [YoutubePlayerHolder].
 */
@Composable
fun YoutubeScreen(
    navController: NavController,
    viewModel: YoutubeScreenViewModel = viewModel(),
) {
    // Every lifecycle event of the owner is passed to viewModel.lifecycleHelper along with its
    // owner.
    OnLifecycleEvent { owner, event -> viewModel.lifecycleHelper(owner, event) }

    // The cast throws if the composition's context is not a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity
    // With no full-screen holder the composable returns before composing anything, so the window
    // and orientation changes below are not applied.
    val holder = YoutubePlayerHolder.fullScreenHolder
        ?: return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.playerBackground)
    ) {
        AndroidView(
            factory = { ctx ->
                FrameLayout(ctx).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // Attachment is posted to the main handler 200 ms after the container is
                    // built, rather than done inside the factory.
                    ThreadPool.mainHandler.postDelayed(PlayerAttachRunnable(holder, this, navController, activity), 200)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }

    // Keyed on Unit, so it runs once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        activity.window.run {
            WindowInsetsControllerCompat(this, decorView)
            WindowCompat.setDecorFitsSystemWindows(this, false)
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val controller = WindowInsetsControllerCompat(this, decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // Hidden bars reappear only temporarily after a swipe from the screen edge.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    // Because enabled is false, this handler does not intercept back presses.
    BackHandler(enabled = false) {
        holder.onYouTubePlayerExitFullScreen()
    }
}

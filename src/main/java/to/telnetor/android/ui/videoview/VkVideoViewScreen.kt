/*
 * Shows the active video wrapper's player view fullscreen in Compose, putting the activity into
 * landscape with hidden system bars while it is shown and back into portrait when it leaves.
 * VideoViewScreen moves the wrapper's player view into a FrameLayout. It overlays a close toolbar
 * while the player reports visible controls and PiP is off. Close and back both call the wrapper's
 * onFullscreenChanged(false). ExitFullscreenListener, installed by the view factory as the
 * wrapper's fullscreen listener, runs exitFullscreen when told fullscreen ended: it clears the
 * wrapper's hooks, restores portrait and the system bars, then invokes backCallback. Effects
 * pauses playback on ON_PAUSE where PiP is unsupported and clears the hooks when the screen leaves
 * composition.
 */
package to.telnetor.android.ui.videoview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import app.startup.AppContainer
import app.ui.helpers.AppHelpers
import to.telnetor.android.theme.ThemeColors
import to.telnetor.android.ui.components.BSimpleToolBarTitleStart
import to.telnetor.android.ui.components.initSystemBars
import to.telnetor.android.ui.login.screens.OnLifecycleEvent
import to.telnetor.mobile.R
import fullscreen.FullscreenHandler
import one.video.vk.ui.views.ControlsVisibilityListener
import pip.pipModeState

@Composable
fun VideoViewScreen(backCallback: () -> Unit) {
    val wrapper = VkVideoWrapper.activeWrapper
    // The cast fails unless the screen is hosted in a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    // With no active wrapper there is nothing to show, so the screen undoes landscape and closes
    // at once; passing null skips the wrapper cleanup.
    if (wrapper == null) {
        if (ru.pelraro.toolkit.diagnostics.Diagnostics.logDebug) {
            Log.println(Log.DEBUG, "[OkVideo]", "popBackStack")
        }
        exitFullscreen(activity, null, backCallback)
        return
    }
    // Back does not close the screen directly; it reports fullscreen off to the wrapper, and
    // closing is left to the fullscreen listener installed in the factory below.
    val back = { wrapper.onFullscreenChanged(false) }

    val isPipMode = pipModeState.collectAsState().value
    // Starts visible and is then kept in sync by the controls-visibility listener set in the
    // factory.
    val isControlVisible = remember { mutableStateOf(true) }

    val videoView = wrapper.videoView

    // The factory runs when AndroidView first creates its view, so the listeners are installed
    // then and not on each recomposition; update is empty, so later changes to the wrapper do not
    // reach the view.
    val viewFactory: (Context) -> FrameLayout = { context ->
        wrapper.fullscreenListener = ExitFullscreenListener(wrapper, activity, backCallback)
        videoView.controlsVisibilityListener = ControlsVisibilityListener { visible -> isControlVisible.value = visible }

        FrameLayout(context).apply {
            // A view has one parent: the player view leaves its previous container first.
            (videoView.parent as? android.view.ViewGroup)?.removeView(videoView)
            addView(videoView, FrameLayout.LayoutParams(-1, -1))
        }
    }

    Box(Modifier.fillMaxSize().background(ThemeColors.videoBackground)) {
        AndroidView(factory = viewFactory, modifier = Modifier.fillMaxSize(), update = {})
        if (isControlVisible.value && !isPipMode) {
            // No title: the toolbar only carries the close icon over the video.
            BSimpleToolBarTitleStart(
                backIcon = painterResource(R.drawable.ic_close),
                backIconTint = ThemeColors.closeIconTint,
                title = "",
                onBackClick = { back() },
                backgroundColor = ThemeColors.toolbarBackground
            )
        }
    }
    initSystemBars(ThemeColors.videoBackground, false)
    // Enabled only while the controller reports fullscreen; otherwise back goes to the next
    // handler.
    BackHandler(wrapper.fullscreenController.isFullscreen) { back() }

    // Skipped for a released wrapper or when the PIP_FULLSCREEN flag is set; LaunchedEffect(Unit)
    // runs enterFullscreen once per entry into composition.
    if (!wrapper.released && !wrapper.flags.contains(VkVideoFlag.PIP_FULLSCREEN)) {
        LaunchedEffect(Unit) {
            activity.enterFullscreen()
        }
    }
    Effects(wrapper)
}

@SuppressLint("SourceLockedOrientationActivity")
fun exitFullscreen(activity: FragmentActivity, wrapper: VkVideoWrapper?, backCallback: () -> Unit) {
    // Clearing autoplay and both hooks detaches this screen from the wrapper before it closes.
    wrapper?.apply {
        autoplay = false
        fullscreenListener = null
        videoView.controlsVisibilityListener = null
    }

    // exit from landscape
    if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        // The window is restored only when the orientation is not already portrait:
        // layout-no-limits is cleared and the system bars are shown, undoing enterFullscreen.
        // backCallback runs in both cases.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
    backCallback.invoke()
}

@SuppressLint("SourceLockedOrientationActivity")
private fun Activity.enterFullscreen() {
    WindowInsetsControllerCompat(window, window.decorView)
    // Drawing edge to edge with no layout limits lets the video cover the bar areas; hidden bars
    // come back briefly when the user swipes.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

    val controller = WindowInsetsControllerCompat(window, window.decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    // Landscape is requested last, after the window is set up.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

@Composable
fun Effects(videoWrapper: VkVideoWrapper) {
    OnLifecycleEvent { _, event ->
        val isPipMode = pipModeState.value
        // pause playback on ON_PAUSE
        if (!one.video.pip.PictureInPicture.isSupported(AppHelpers.app()) && videoWrapper.fullscreenController.isFullscreen) {
            // Only where PiP is unsupported and while fullscreen; otherwise ON_PAUSE leaves
            // playback alone, and every other event is ignored.
            when (event) {
                Lifecycle.Event.ON_PAUSE -> videoWrapper.pausePlayback()
                else -> {}
            }
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            // The screen's hooks leave with it; the wrapper itself lives on (PiP, other screens).
            videoWrapper.fullscreenListener = null
            videoWrapper.videoView.controlsVisibilityListener = null
        }
    }
}

/**
 * The wrapper's fullscreen listener while this screen shows it: leaving fullscreen (close button,
 * back) takes the activity out of landscape and closes the screen.
 */
private class ExitFullscreenListener(
    private val wrapper: VkVideoWrapper,
    private val activity: FragmentActivity,
    private val backCallback: () -> Unit,
) : FullscreenHandler.Listener {
    /**
     * Only the change to non-fullscreen acts; true is ignored.
     */
    override fun onFullscreenChanged(fullscreen: Boolean) {
        if (!fullscreen) exitFullscreen(activity, wrapper, backCallback)
    }
}

/*
 * Holds the activity in immersive fullscreen for as long as the calling coroutine runs. The window
 * draws edge to edge, the system bars are hidden and the requested landscape orientation is
 * applied. The function never returns normally: it suspends until cancelled, and its finally block
 * then sets portrait orientation, clears the layout flag and shows the system bars again.
 */
package to.telnetor.android.ui.videoview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.awaitCancellation

@SuppressLint("SourceLockedOrientationActivity", "WrongConstant")
internal suspend fun vkVideoFullscreenRunner(
    activity: FragmentActivity,
    requestedLandscapeOrientation: Int,
): Nothing = with(activity.window) {
    WindowInsetsControllerCompat(
        this,
        decorView
    ).also {
        WindowCompat.setDecorFitsSystemWindows(this, false)
        addFlags(FLAG_LAYOUT_NO_LIMITS)

        WindowInsetsControllerCompat(
            this,
            decorView
        ).also {
            it.hide(WindowInsetsCompat.Type.systemBars())
            // Bars hidden this way reappear briefly when the user swipes from the screen edge.
            it.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            activity.requestedOrientation = requestedLandscapeOrientation
        }
    }
    try {
        awaitCancellation() // suspends until cancelled
    } finally {
        run {
            // This runs on every cancellation and always forces portrait, not the orientation that
            // was set before.
            activity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            WindowInsetsControllerCompat(
                this,
                decorView
            ).also {
                clearFlags(FLAG_LAYOUT_NO_LIMITS)
                it.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }
}

/*
 * Puts an activity's window into immersive fullscreen: content draws behind the system bars, the
 * bars hide and return briefly on swipe, and the requested orientation changes;
 * YoutubePlayerUnit.exitFullscreen reverses these steps.
 */
package app.youtube.player

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun setUpFullscreenWindow(activity: Activity) {
    val window = activity.window
    WindowInsetsControllerCompat(window, window.decorView)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.addFlags(512)
    // The compat controller picks its implementation by API level (35+, 30+, or older).
    val windowController = WindowInsetsControllerCompat(window, window.decorView)
    windowController.hide(WindowInsetsCompat.Type.systemBars())
    windowController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    activity.setRequestedOrientation(11)
}

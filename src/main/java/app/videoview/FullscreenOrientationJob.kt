/*
 * Setup runs once on entry, then the coroutine parks in awaitCancellation, so the job never
 * finishes by itself and the finally block undoes the window changes whether it ends by
 * cancellation or by an error.
 */
package app.videoview

import android.content.pm.ActivityInfo
import android.os.Build
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * While this job is active the activity hides the system bars, lays its window out without
 * limits and uses [orientation]; on cancellation it returns to portrait and shows the bars again.
 */
class FullscreenOrientationJob(
    private val host: FragmentActivity,
    private val orientation: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = host
        val window = activity.window
        a3.o(window.decorView, window)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        val stateController = c2.x_2(window.decorView)
        // The controller is built by a different factory for SDK 35 and above, for 30 to 34, and
        // for anything older, each given the same window and state controller.
        val insetsController: a.a_2 = when {
            Build.VERSION.SDK_INT >= 35 -> c2.z0_2(window, stateController)
            Build.VERSION.SDK_INT >= 30 -> c2.y0_2(window, stateController)
            else -> c2.w0_2(window, stateController)
        }
        insetsController.g0(519)
        insetsController.D0()
        activity.requestedOrientation = orientation
        try {
            awaitCancellation()
        } finally {
            // Portrait is set unconditionally on exit, whatever orientation was in effect before
            // entry, and the window and its controller are fetched again from the activity.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val exitWindow = activity.window
            val exitController = a3.o(exitWindow.decorView, exitWindow)
            exitWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            exitController.F(519)
        }
    }
}

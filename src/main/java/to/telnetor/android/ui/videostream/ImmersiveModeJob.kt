/*
 * Applies window changes to the activity on entry, then suspends until its coroutine is cancelled.
 * The finally block clears FLAG_LAYOUT_NO_LIMITS and passes the same mask, 519, to the restoring
 * call. Restoring therefore runs however the job ends, so a caller enters the mode by launching
 * this and leaves it by cancelling.
 */
package to.telnetor.android.ui.videostream

import android.os.Build
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.awaitCancellation

internal suspend fun setImmersiveMode(activity: FragmentActivity) {
    val window = activity.window
    a3.o(window.decorView, window)
    X3.g_2.t1(window, false)
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    val keyboardController = c2.x_2(window.decorView)
    val sdkVersion = Build.VERSION.SDK_INT
    // The SDK level picks one of three constructor calls: one for 35 and up, one for 30 to 34, and
    // one for anything lower.
    val windowController: a.a_2 = if (sdkVersion >= 35) {
        c2.z0_2(window, keyboardController)
    } else if (sdkVersion >= 30) {
        c2.y0_2(window, keyboardController)
    } else {
        c2.w0_2(window, keyboardController)
    }
    // 519 is the inset type mask of the bars being hidden and restored
    windowController.g0(519)
    windowController.D0()
    try {
        // Never returns normally, so cancellation is the only way to reach the finally block.
        awaitCancellation()
    } finally {
        val restoreWindow = activity.window
        val windowStyle = a3.o(restoreWindow.decorView, restoreWindow)
        restoreWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        windowStyle.F(519)
    }
}

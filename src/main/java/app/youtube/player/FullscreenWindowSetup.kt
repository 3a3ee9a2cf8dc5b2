package app.youtube.player

import android.app.Activity
import android.os.Build
import c2.w0_2
import c2.x_2
import c2.y0_2
import c2.z0_2

/**
 * The counterpart of exitFullscreen: it adds the 512 window flag that exitFullscreen clears and
 * passes the same 519 value.
 */
fun setUpFullscreenWindow(activity: Activity) {
    val window = activity.window
    a3.o(window.decorView, window)
    X3.g_2.t1(window, false)
    window.addFlags(512)
    val x = x_2(window.decorView)
    // The window controller is chosen by API level: 35+, 30+, or older.
    val windowController: a.a_2 = if (Build.VERSION.SDK_INT >= 35) {
        z0_2(window, x)
    } else if (Build.VERSION.SDK_INT >= 30) {
        y0_2(window, x)
    } else {
        w0_2(window, x)
    }
    windowController.g0(519)
    windowController.D0()
    activity.setRequestedOrientation(11)
}

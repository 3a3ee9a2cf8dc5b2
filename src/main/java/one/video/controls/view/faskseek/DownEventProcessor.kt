/*
 * Holds tap-tracking state for two side views: a tap count, the last touched side, the last down
 * time, which starts at -1, and a handled flag. The double-tap window comes from
 * ViewConfiguration.
 */
package one.video.controls.view.faskseek

import android.content.Context
import android.view.View
import android.view.ViewConfiguration

class DownEventProcessor(
    context: Context,
    private val leftView: View,
    private val rightView: View,
    private val listener: Listener,
) {

    private var tapCount: Int = 0
    private var side: Side? = null
    private var lastDownTime: Long = -1

    private var handled: Boolean = false

    companion object {

        @Suppress("DEPRECATION")
        private val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout().toLong()
    }

    interface Listener

    private class SideState(val side: Side, count: Int)

    private enum class Side {
        LEFT,
        RIGHT,
    }
}

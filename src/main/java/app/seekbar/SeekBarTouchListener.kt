/*
 * Touch listener bound to a seek bar view. It carries a nullable saved position and a touch offset
 * as public mutable fields.
 */
package app.seekbar

import android.view.MotionEvent
import android.view.View
import one.video.controls.view.seekbar.updated.NewSeekBarView

class SeekBarTouchListener(val seekBarView: NewSeekBarView) : View.OnTouchListener {

    var savedPosition: Float? = null
    var touchOffset: Float = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Touches are never consumed here.
        seekBarView.a
        return false
    }
}

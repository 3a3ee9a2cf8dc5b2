/*
 * Turns touches on the seek bar into video side effects: a down stores its Y, each move sends that
 * start Y with the event, and an up ends the drag. While horizontal drag is enabled, every event
 * is also passed to the progress scroll list.
 */
package app.ui.seekpreview

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import one.video.controls.view.seekbar.extend.ExtendSeekBarView
import seekbar.ChangeExtendSeekBar
import seekbar.DragEndedEffect
import seekbar.DragStopEffect

class SeekBarTouchListener(
    private val seekBarView: ExtendSeekBarView,
) : View.OnTouchListener {

    private var touchStartY: Float = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Throws ClassCastException if seekbarProgressScrollContainer is not a RecyclerView.
        if (seekBarView.horizontalDragEnabled) {
            (seekBarView.binding.seekbarProgressScrollContainer as RecyclerView).onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // With the extended seek panel open, release sends DragStopEffect; otherwise
                // DragEndedEffect(true).
                if (seekBarView.imageLoaderHandler?.isExtendSeekOpened == true) {
                    seekBarView.videoSideEffectHandler?.handleSideEffect(
                        DragStopEffect
                    )
                } else {
                    seekBarView.videoSideEffectHandler?.handleSideEffect(DragEndedEffect(true))
                }
                // Horizontal drag is re-enabled after each release.
                seekBarView.setHorizontalDragEnabled(true)
            }

            MotionEvent.ACTION_MOVE -> {
                seekBarView.videoSideEffectHandler?.handleSideEffect(
                    ChangeExtendSeekBar(
                        event, touchStartY
                    )
                )
            }
        }
        // Returning true claims every event, including ones ignored above.
        return true
    }
}

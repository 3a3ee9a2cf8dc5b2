/*
 * Handles every touch on a ZoomImageView. Events go first to its scale and gesture detectors. The
 * image matrix then pans with the finger while dragging, and a touch down stops any running fling.
 * Last, the matrix is applied and the event is passed to the user's listener. The touch is
 * consumed whenever a drawable is set.
 */
package app.zoom

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

class TouchListener(val view: ZoomImageView) : View.OnTouchListener {

	val lastPoint = PointF()

	override fun onTouch(v: View, event: MotionEvent): Boolean {
		// With no drawable the event is left unconsumed, and the other steps are skipped.
		if (view.getDrawable() == null) {
			setState(view, ZoomState.NONE)
			return false
		}

		if (view.scaleEnabled) {
			view.scaleDetector.onTouchEvent(event)
		}
		view.gestureDetector.onTouchEvent(event)
		val currentPoint = PointF(event.x, event.y)

		// Panning happens only outside ZOOM, so during a pinch only the detectors act.
		if (view.state == ZoomState.NONE || view.state == ZoomState.DRAG || view.state == ZoomState.FLING) {
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					lastPoint.set(currentPoint)
					if (view.flingRunner != null) {
						setState(view.flingRunner!!.view, ZoomState.NONE)
						(view.flingRunner!!.scroller.getTarget() as OverScroller).forceFinished(true)
					}
					setState(view, ZoomState.DRAG)
				}

				MotionEvent.ACTION_MOVE -> {
					if (view.state == ZoomState.DRAG) {
						var dx = currentPoint.x - lastPoint.x
						var dy = currentPoint.y - lastPoint.y
						// No panning on an axis where the scaled image fits. For example, an image
						// 300 wide in a view 400 wide keeps dx at 0.
						if (scaledWidth(view) <= view.viewWidth) dx = 0f
						if (scaledHeight(view) <= view.viewHeight) dy = 0f
						view.matrix.postTranslate(dx, dy)
						view.constrainMatrix()
						// Moving lastPoint to this event makes the next move's delta relative to
						// here and not to the touch down.
						lastPoint.set(currentPoint.x, currentPoint.y)
					}
				}

				MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> setState(
					view,
					ZoomState.NONE
				)
			}
		}

		view.setImageMatrix(view.matrix)
		// perform the user-defined OnTouchListener
		if (view.userTouchListener != null) view.userTouchListener!!.onTouch(v, event)

		return true
	}
}

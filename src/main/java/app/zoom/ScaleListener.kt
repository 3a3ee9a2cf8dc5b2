/*
 * Feeds pinch gestures into a ZoomImageView. Each scale step zooms around the gesture focus, and
 * the state is ZOOM for the length of the pinch. On release, a zoom outside the min–max range is
 * animated back to the nearest bound, centred on the view.
 */
package app.zoom

import android.view.ScaleGestureDetector

class ScaleListener(val view: ZoomImageView) :
	ScaleGestureDetector.SimpleOnScaleGestureListener() {

	override fun onScale(detector: ScaleGestureDetector): Boolean {
		val scaleFactor = detector.scaleFactor.toDouble()
		view.scaleAt(scaleFactor, detector.focusX, detector.focusY, view.animated)
		return true
	}

	override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
		setState(view, ZoomState.ZOOM)
		return true
	}

	override fun onScaleEnd(detector: ScaleGestureDetector) {
		super.onScaleEnd(detector)
		setState(view, ZoomState.NONE)
		val needsAnimate = view.currentZoom > view.maxZoom || view.currentZoom < view.minZoom
		// With maxZoom 3 and a current zoom of 3.5 the target is 3. With minZoom 1 and a current
		// zoom of 0.8 it is 1.
		val targetZoom = if (view.currentZoom > view.maxZoom) view.maxZoom else view.minZoom
		if (needsAnimate) {
			view.postOnAnimation(
				FlingRunner(
					view,
					targetZoom,
					view.viewWidth / 2,
					view.viewHeight / 2,
					view.animated
				)
			)
		}
	}
}

/*
 * Fades from one drawable to another over durationMillis, beginning at startTime. Until startTime
 * is set, progress stays negative and only the first drawable is drawn. During the fade each draw
 * invalidates itself to get the next frame. Each child is center-cropped to its own intrinsic size
 * inside the bounds, and the drawable reports the second child's intrinsic size.
 */
package app.geometry

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * A fade between any two drawables that have different intrinsic sizes.
 * Intrinsic sizes are honored, unlike [android.graphics.drawable.TransitionDrawable].
 */
class CrossfadeDrawable(private val from: Drawable, private val to: Drawable) : Drawable() {
	/** Start of the fade, in [SystemClock.uptimeMillis] time. */
	var startTime = Long.MAX_VALUE

	/** Fade duration in milliseconds. */
	var durationMillis = 0
	private var alpha = 1f

	override fun draw(canvas: Canvas) {
		// With startTime 1000, duration 300 and now 1150, progress is 0.5. At full alpha that
		// draws both children at alpha 127. A zero duration gives NaN or infinity, which lands in
		// the final branch once startTime is reached.
		val progress = (SystemClock.uptimeMillis() - startTime).toFloat() / durationMillis
		if (progress < 0) {
			from.alpha = (alpha * 255).toInt()
			from.draw(canvas)
		} else if (progress < 1f) {
			from.alpha = ((1f - progress) * 255 * alpha).toInt()
			from.draw(canvas)
			// Restored right after drawing so a child shared elsewhere does not keep the faded
			// alpha.
			from.alpha = 255

			to.alpha = (255 * progress * alpha).toInt()
			to.draw(canvas)
			to.alpha = 255

			// Schedules another frame, so the fade keeps animating until progress reaches 1.
			invalidateSelf()
		} else {
			to.alpha = (alpha * 255).toInt()
			to.draw(canvas)
		}
	}

	override fun setAlpha(alpha: Int) {
		// Stored as a 0..1 fraction and multiplied into each child's alpha at draw time.
		this.alpha = alpha / 255f
	}

	override fun getAlpha() = (alpha * 255).toInt()

	override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
		super.setBounds(left, top, right, bottom)
		fitBounds(from, left, top, right, bottom)
		fitBounds(to, left, top, right, bottom)
	}

	override fun setColorFilter(colorFilter: ColorFilter?) {
		from.colorFilter = colorFilter
		to.colorFilter = colorFilter
	}

	/**
	 * Reported as unknown because the blend of two children at varying alpha has no fixed opacity.
	 */
	override fun getOpacity() = PixelFormat.UNKNOWN

	override fun getIntrinsicHeight() = to.intrinsicHeight

	override fun getIntrinsicWidth() = to.intrinsicWidth

	companion object {
		private fun fitBounds(drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int) {
			// Children without an intrinsic size (reported as 0 or -1) simply fill the whole
			// bounds.
			if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
				drawable.setBounds(left, top, right, bottom)
			} else {
				// The center-crop rectangle is computed from the origin, so it is shifted by left
				// and top into place.
				drawable.setBounds(
					GeometryUtils.computeCenterCrop(
						drawable.intrinsicWidth,
						drawable.intrinsicHeight,
						right - left,
						bottom - top,
					).also { it.offset(left, top) }
				)
			}
		}
	}
}

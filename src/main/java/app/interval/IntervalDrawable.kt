/*
 * Draws one horizontal bar per interval, centred vertically in the bounds, and makes the bar at
 * selectedIndex peakHeight tall. A level change finds the interval under the level position on the
 * owner's width. It copies that index to all three parts of the owner, so the highlight moves
 * together across every layer.
 */
package app.interval

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class IntervalDrawable(
    private val baseHeight: Float,
    private val peakHeight: Float,
    color: Int,
) : Drawable() {

    private val paint = Paint().apply {
        isAntiAlias = true
        this.color = color
    }

    /**
     * Only the part whose level changes should drive the selection gets an owner; while it is
     * null, the default level handling runs.
     */
    var owner: IntervalLayerDrawable? = null
    var selectedIndex: Int = 0

    private var intervals: List<Interval> = emptyList()

    override fun draw(canvas: Canvas) {
        val interval = bounds
        val cy = interval.centerY()

        for (i in 0 until intervals.size) {
            // A negative selectedIndex matches no i, so every bar keeps baseHeight.
            val height = baseHeight + when (i == selectedIndex) {
                true -> peakHeight - baseHeight
                else -> 0f
            }

            // start and end are used directly as x pixel coordinates, and the bar spans the full
            // interval width.
            val l = intervals[i].start
            val t = cy - height / 2
            val r = intervals[i].end
            val b = t + height

            canvas.drawRect(l, t, r, b, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return if (paint.alpha == 255) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
    }

    override fun onLevelChange(level: Int): Boolean {
        // Levels run from 0 to 10000, so level 2500 on a 1000 px wide owner gives x = 250.
        return owner?.let { parent ->
            val x = level.toFloat() * parent.bounds.width() / 10000F
            val intervals = parent.mergedIntervals
            // Index of the interval under the level position, negative if none contains it
            val index = intervals.binarySearch(comparison = PositionComparator(x))

            parent.backgroundPart.selectedIndex = index
            parent.secondaryPart.selectedIndex = index
            parent.progressPart.selectedIndex = index

            // Returning true reports that the drawable's appearance changed.
            true
        } ?: super.onLevelChange(level)
    }

    /**
     * The list is stored by reference, so later edits to it show on the next draw.
     */
    fun setIntervals(list: List<Interval>) {
        intervals = list

        invalidateSelf()
    }
}

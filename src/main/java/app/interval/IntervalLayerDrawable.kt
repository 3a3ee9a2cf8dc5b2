/*
 * Builds a three-layer progress drawable whose background, secondary and progress layers all draw
 * the same pixel intervals; the upper two are clipped from the start by level. Fractional
 * intervals are scaled to the current width and separated by gaps. Any interval narrower than
 * gapThreshold is folded into a neighbour, and the result goes to every part whenever the bounds
 * change. The progress part gets this drawable as owner, so level changes highlight the interval
 * under the progress position.
 */
package app.interval

import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import kotlin.math.max
import kotlin.math.min

class IntervalLayerDrawable(
    private val intervalList: List<Interval>,
    val backgroundPart: IntervalDrawable,
    val secondaryPart: IntervalDrawable,
    val progressPart: IntervalDrawable,
    private val gapThreshold: Float,
    private val gap: Float,
) : LayerDrawable(arrayOf(
    backgroundPart,
    ClipDrawable(secondaryPart, Gravity.START, ClipDrawable.HORIZONTAL),
    ClipDrawable(progressPart, Gravity.START, ClipDrawable.HORIZONTAL)
)) {

    val mergedIntervals = ArrayList<Interval>()

    init {
        // These ids let a progress bar find each layer by its standard role.
        setId(ROOT_INDEX, android.R.id.background)
        setId(ROOT_INDEX + 1, android.R.id.secondaryProgress)
        setId(ROOT_INDEX + 2, android.R.id.progress)

        progressPart.owner = this

        // With empty bounds this does nothing, and onBoundsChange fills the list once a size is
        // known.
        mergeIntervals(bounds)
    }

    private fun mergeIntervals(bounds: Rect) {
        // On an empty list or empty bounds, the previous merged list is left untouched.
        if (intervalList.isNotEmpty() && !bounds.isEmpty) {
            mergedIntervals.clear()

            val width = bounds.width()

            // Inputs are fractions of the width, and inner edges step back by gap/2: with width
            // 1000 and gap 4, [0,0.5] and [0.5,1] become [0,498] and [502,1000].
            for (i in 0 until intervalList.size) {
                mergedIntervals.add(Interval(
                    start = intervalList[i].start * width + if (i > 0) gap / 2 else 0f,
                    end = intervalList[i].end * width - if (i < intervalList.lastIndex) gap / 2 else 0f
                ))
            }

            // Intervals shorter than the threshold are merged into a neighbour
            var index = 0
            while (true) {
                val interval = mergedIntervals[index]
                if (interval.length < gapThreshold) {
                    val prev = mergedIntervals.getOrNull(index - 1)
                    var next = mergedIntervals.getOrNull(index + 1)

                    if (prev != null && next != null) {
                        // Picks the shorter neighbour, or prev on a tie; a lone interval with no
                        // neighbours is kept as it is.
                        if (prev.length - next.length <= 0) {
                            next = prev
                        }
                    } else next = prev ?: next

                    if (next != null) {
                        // Merging into prev starts the pair one slot earlier. The two removals
                        // take out the pair, and their union, which also covers the gap between
                        // them, takes its place. index does not advance, so the merged interval is
                        // checked again.
                        val mergedIndex = if (next == prev) index - 1 else index

                        mergedIntervals.removeAt(mergedIndex)
                        mergedIntervals.removeAt(mergedIndex)

                        mergedIntervals.add(mergedIndex, Interval(
                            min(interval.start, next.start),
                            max(interval.end, next.end)))
                    } else {
                        index++
                    }
                } else {
                    index++
                }

                // Merging into prev at the end shrinks the list below index, which also ends the
                // loop.
                if (index > mergedIntervals.lastIndex) {
                    break
                }
            }

            // All three parts hold this same list instance, so a later clear and refill reaches
            // them directly.
            backgroundPart.setIntervals(mergedIntervals)
            secondaryPart.setIntervals(mergedIntervals)
            progressPart.setIntervals(mergedIntervals)
        }
    }

    /**
     * Intervals are recomputed from the new width before the layers receive the bounds.
     */
    override fun onBoundsChange(bounds: Rect) {
        mergeIntervals(bounds)

        super.onBoundsChange(bounds)
    }

    private companion object {
        const val ROOT_INDEX = 0
    }
}

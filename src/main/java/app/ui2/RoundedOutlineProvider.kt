package app.ui2

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import numbers.Rounding

class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    // A side that is not rounded has the rect pushed past it by the radius, so its corners get clipped off
    private val roundTop = true
    private val roundBottom = true

    override fun getOutline(view: View, outline: Outline) {
        // Before the first layout, width and height are 0, so measured sizes are used. An
        // unrounded bottom extends the rect by the radius.
        outline.setRoundRect(
            0,
            if (roundTop) 0 else -Rounding.roundToInt(radius),
            view.width.takeIf { it != 0 } ?: view.measuredWidth,
            Rounding.roundToInt((view.height.takeIf { it != 0 }?.toFloat() ?: view.measuredHeight.toFloat()).plus(if (roundBottom) 0f else radius)),
            radius
        )
    }
}

package app.feed2

/**
 * Draws a horizontal progress track and the active range on top of it. The
 * range starts at the leading edge of the layout direction; when [enabled],
 * a knob whose radius follows [progressAnimation] is drawn at its end.
 *
 * The progress is taken from [progressState] relative to the canvas width,
 * or [fallbackProgress] when the state holds no value.
 */
class ProgressCanvasDraw(
    private val startOffset: Float,
    private val strokeWidth: Float,
    private val color: Long,
    private val fallbackProgress: Float,
    private val indicatorParams: IndicatorParams,
    private val enabled: Boolean,
    private val colorProvider: () -> F0.u_2,
    private val progressState: m0.Z_2<Float?>,
    private val progressAnimation: m0.Z0<Float>,
) : ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        val drawScope = p1 as H0.d_2
        // The state holds a pixel position: 150 on a 300-wide canvas gives 0.5; null selects the
        // fallback.
        val progress = progressState.value?.div(Float.fromBits((drawScope.d() shr 32).toInt()))

        // Half the stroke width is added so the stroke's top edge lies at startOffset.
        val lineY = strokeWidth / 2f + startOffset
        val width = Float.fromBits((drawScope.d() shr 32).toInt())
        drawScope.E0(
            color,
            packOffset(0f, lineY),
            packOffset(width, lineY),
            strokeWidth,
        )

        val fraction = progress ?: fallbackProgress
        val animatedValue = progressAnimation.value
        val currentWidth = Float.fromBits((drawScope.d() shr 32).toInt())
        val isLtr = drawScope.layoutDirection == v1.t_2.Ltr

        // In RTL the range runs from (1 - fraction) * width to width: 0.25 at width 400 gives 300
        // to 400.
        val actionStart = (if (!isLtr) 1f - fraction else 0f) * currentWidth
        val actionPos = (if (!isLtr) 1f else fraction) * currentWidth
        val rangeColor = colorProvider().a
        drawScope.E0(
            rangeColor,
            packOffset(actionStart, lineY),
            packOffset(actionPos, lineY),
            strokeWidth,
        )

        if (enabled) {
            // Radius 6, growth 4 and animation value 0.5 give 8.
            val radius = indicatorParams.radiusGrowth * animatedValue + indicatorParams.radius
            // Drawn first and one unit wider, leaving an outline ring around the fill.
            val knobX = if (!isLtr) actionStart else actionPos
            drawScope.l0(
                indicatorParams.outlineColor,
                radius + 1.0f,
                packOffset(knobX, lineY),
            )
            drawScope.l0(
                rangeColor,
                radius,
                packOffset(knobX, lineY),
            )
        }
    }

    /** Packs a point as x in the upper and y in the lower 32 bits. */
    private fun packOffset(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

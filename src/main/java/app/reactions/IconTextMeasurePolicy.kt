/*
 * Measures an icon with an optional text and badge, and grows the height with the animated factor
 * in spacingState. measurables[0] must exist. Index 1 is measured only while iconVisible is true,
 * and index 2 only while textVisible is true; a missing index gives null. Placement is handed to
 * PlacementLambda kind 0.
 */
package app.reactions

class IconTextMeasurePolicy(
    private val state: ReactionsBarState,
    private val spacingState: m0.Z0,
    private val spacing: Int,
    private val heightTracker: m0.e0_2,
    private val alphaState: m0.Z0,
    private val sizeState: m0.Z0,
) : V0.P_2 {

    override fun c(
        scope: V0.S_2,
        measurables: List<*>,
        constraints: Long,
    ): V0.Q_2 {
        var extraHeight = 0
        val iconMeasurable = (measurables[0] as V0.O_2).B(constraints)

        var badgeMeasurable: V0.d0_2? = null
        val showIcon = state.iconVisible.value as Boolean
        val textMeasurable: V0.d0_2? = if (showIcon) {
            (measurables.getOrNull(1) as V0.O_2?)?.B(ReactionsLayout.zeroPadding)
        } else {
            null
        }

        if (state.textVisible.value as Boolean) {
            badgeMeasurable = (measurables.getOrNull(2) as V0.O_2?)?.B(ReactionsLayout.zeroPadding)
        }

        val textWidth = if (textMeasurable != null) textMeasurable.a.toFloat() else 0f
        // Width is the scaled text width but never less than the icon width: factor 0.5, text 100
        // and icon 40 give 50.
        val width = kotlin.math.max(((spacingState.value as Number).toFloat() * textWidth).toInt(), iconMeasurable.a)
        val iconHeight = iconMeasurable.b_2
        if (textMeasurable != null) {
            val textHeight = (textMeasurable.b_2 + spacing).toFloat()
            // Factor 0.5, text height 30 and spacing 10 give an extra height of 20, which is added
            // to the icon height.
            extraHeight = ((spacingState.value as Number).toFloat() * textHeight).toInt()
        }
        val height = iconHeight + extraHeight

        heightTracker.i(iconMeasurable.b_2)

        return V0.S_2.x(
            scope,
            width,
            height,
            PlacementLambda(iconMeasurable, textMeasurable, badgeMeasurable, width, height, alphaState, sizeState, 0)
        )
    }
}

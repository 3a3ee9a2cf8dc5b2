/*
 * Measures children in one of two ways, chosen by constructor, and returns the result of V0.S_2.x
 * with a placement callback. Kind 0 measures with ReactionsLayout.zeroPadding and splits the
 * results into an optional leading element, a primary one and overlays. It sizes the layout from
 * the ReactionsBarState. The other kind measures with width and the incoming height, and takes the
 * layout width from the state value.
 */
package app.reactions

class ContentMeasurePolicy private constructor(
    private val kind: Int,
    private val width: Int,
    private val state: Any?,
) : V0.P_2 {

    constructor(width: Int, state: m0.Z0) : this(1, width, state)

    constructor(state: ReactionsBarState, width: Int) : this(0, width, state)

    override fun c(
        scope: V0.S_2,
        measurables: List<*>,
        constraints: Long,
    ): V0.Q_2 {
        when (kind) {
            0 -> {
                // The first placeable is a leading element only when the state holds leading content
                val barState = state as ReactionsBarState
                val placeables = measurables.map { (it as V0.O_2).B(ReactionsLayout.zeroPadding) }

                val hasOffset = barState.leadingVisible is LeadingContent
                var offsetIndex = 0
                var offsetElement: V0.d0_2? = null
                // With leading content shown, measurables needs at least two entries: for 4, index
                // 0 is leading, 1 is primary, and 2 and 3 are overlays. Otherwise index 0 is
                // primary and at least one entry is needed.
                if (hasOffset) {
                    offsetElement = placeables[0]
                    offsetIndex = 1
                }

                val primary = placeables[offsetIndex]
                val overlays = placeables.subList(offsetIndex + 1, placeables.size)
                val height = barState.height

                return V0.S_2.x(
                    scope,
                    barState.width,
                    height,
                    ChildPlacementLambda(offsetElement, height, primary, width, overlays, barState)
                )
            }
            else -> {
                // Measures every child with a minimum width and the incoming height, then uses the state as layout width
                val heightState = state as m0.Z0
                val maxHeight = v1.c_2.g(constraints)
                val minHeight = v1.c_2.g(constraints)
                // Both height arguments come from the same v1.c_2.g(constraints) value.
                val childConstraints = v1.d_2.a(0, width, maxHeight, minHeight)

                val placeables = measurables.mapTo(ArrayList(measurables.size)) { (it as V0.O_2).B(childConstraints) }

                return V0.S_2.x(
                    scope,
                    (heightState.value as Number).toInt(),
                    v1.c_2.g(constraints),
                    D.S0_2(placeables, width, heightState, 6)
                )
            }
        }
    }
}

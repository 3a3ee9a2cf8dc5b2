/*
 * Holds three placement routines, picked by which secondary constructor is used. All three store
 * their arguments in the same untyped fields and cast them back in invoke, which receives the
 * placement scope. Kind 0 lays out a bar with overlapping children, kind 1 passes one placeable
 * and its box alignment to J.n.b, and kind 2 places two lists of placeables. Field meanings shift
 * per kind: gap is the row height in kind 0, while offset is the height in kind 2.
 */
package app.reactions

class ChildPlacementLambda private constructor(
    private val kind: Int,
    private val leading: Any?,
    private val gap: Int,
    private val trailing: Any?,
    private val offset: Int,
    private val children: Any?,
    private val state: Any?,
) : (Any?) -> Unit {

    constructor(
        leading: V0.d0_2?,
        gap: Int,
        trailing: V0.d0_2,
        offset: Int,
        children: List<*>,
        state: ReactionsBarState,
    ) : this(0, leading, gap, trailing, offset, children, state)

    constructor(
        leading: V0.d0_2,
        trailing: V0.O_2,
        children: V0.S_2,
        gap: Int,
        offset: Int,
        state: J.p_2,
    ) : this(1, leading, gap, trailing, offset, children, state)

    constructor(
        leading: ArrayList<*>,
        trailing: V0.S_2,
        children: app.core.P3_2,
        gap: Int,
        state: ArrayList<*>,
        offset: Int,
    ) : this(2, leading, gap, trailing, offset, children, state)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Centres the optional leading and the main placeable vertically, then overlaps the rest with a decreasing z-index
                val leadingPlaceable = leading as V0.d0_2?
                val trailingPlaceable = trailing as V0.d0_2
                val childList = children as List<*>
                val barState = state as ReactionsBarState
                val scope = p1 as V0.c0_2
                val maxHeight = gap
                if (leadingPlaceable != null) {
                    // Centring uses integer division of the spare height: maxHeight 48 and b_2 20
                    // give y 14, and a placeable taller than maxHeight gets a negative y.
                    V0.c0_2.n(scope, leadingPlaceable, 0, (maxHeight - leadingPlaceable.b_2) / 2)
                }
                scope.l(trailingPlaceable, 0, (maxHeight - trailingPlaceable.b_2) / 2, 0f)

                // Overlays begin at minus half of offset, so offset 30 puts the first one at x
                // -15. Each next x is computed by aa.a_2.x from the upstream reactions state and
                // the previous x.
                var xOffset = -offset / 2
                childList.forEachIndexed { index, item ->
                    val child = item as V0.d0_2
                    // The z-index is 3 minus the index, so indices 0, 1 and 2 get 3, 2 and 1, and
                    // earlier children draw above later ones.
                    scope.l(child, xOffset, (maxHeight - child.b_2) / 2, (3 - index).toFloat())
                    xOffset = aa.a_2.x(barState.upstreamReactionsState, 2, 3, xOffset)
                }
            }
            1 -> {
                val placeable = leading as V0.d0_2
                val measurable = trailing as V0.O_2
                val measureScope: V0.s_2 = children as V0.S_2
                val boxPolicy = state as J.p_2
                val scope = p1 as V0.c0_2
                val layoutDirection: v1.t_2 = measureScope.layoutDirection
                J.n.b(scope, placeable, measurable, layoutDirection, gap, offset, boxPolicy.a)
            }
            else -> {
                // Centres the first list at the start and the second list after the computed offset
                val pageResults = leading as ArrayList<*>
                val density: v1.e_2 = trailing as V0.S_2
                val indicator = children as app.core.P3_2
                val resultList = state as ArrayList<*>
                val scope = p1 as V0.c0_2

                for (index in 0 until pageResults.size) {
                    val result = pageResults[index] as V0.d0_2
                    V0.c0_2.i(scope, result, 0, (offset - result.b_2) / 2)
                }

                // The second list starts after two converted sizes plus the current value of
                // indicator.c, or plus gap when indicator.c is null.
                var xPos = density.r0(app.core.V3_2.a) + density.r0(app.core.Q3_2.b)
                val animation = indicator.c
                xPos += if (animation != null) (animation.d() as Number).toInt() else gap
                for (index in 0 until resultList.size) {
                    val result = resultList[index] as V0.d0_2
                    V0.c0_2.i(scope, result, xPos, (offset - result.b_2) / 2)
                }
            }
        }
    }
}

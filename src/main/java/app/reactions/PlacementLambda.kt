/*
 * Bundles three callbacks over eight untyped fields, with kind fixed at construction: the first
 * constructor takes kind directly and the second always builds kind 1. Kind 0 places the icon,
 * text and badge that IconTextMeasurePolicy measures. Kind 1 adds one lazy item per value of an
 * IntRange. Other kinds stack a popup above an icon, or centre whichever one exists. invoke casts
 * the fields back for its kind, so the types passed must match that kind.
 */
package app.reactions

class PlacementLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val extra: Any?,
    private val width: Int,
    private val height: Int,
    private val firstState: Any?,
    private val secondState: Any?,
) : (Any?) -> Unit {

    constructor(
        first: V0.d0_2?,
        second: V0.d0_2?,
        extra: Any?,
        width: Int,
        height: Int,
        firstState: Any?,
        secondState: Any?,
        kind: Int,
    ) : this(kind, first, second, extra, width, height, firstState, secondState)

    /**
     * Here extra holds onReactionSelected, while firstState and secondState hold colorScheme and
     * scope.
     */
    constructor(
        types: IntRange,
        palette: j0.H_2,
        width: Int,
        height: Int,
        onReactionSelected: Function1<*, *>,
        colorScheme: i0.a4_2,
        scope: i0.w0_2,
    ) : this(1, types, palette, onReactionSelected, width, height, colorScheme, scope)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Places the main placeable, the second one with an animated layer, and the third at the bottom end
                val iconPlaceable = first as V0.d0_2
                val textPlaceable = second as V0.d0_2?
                val ripplePlaceable = extra as V0.d0_2?
                val alphaState = firstState as m0.Z0
                val offsetState = secondState as m0.Z0
                val scope = p1 as V0.c0_2

                V0.c0_2.n(scope, iconPlaceable, 0, 0)
                if (textPlaceable != null) {
                    // The text is placed with IndicatorDrawLambda kind 0, which applies the alpha
                    // and offset state values each time it runs.
                    V0.c0_2.r(scope, textPlaceable, 0, 0, IndicatorDrawLambda(alphaState, offsetState, 0), 4)
                }
                if (ripplePlaceable != null) {
                    // The badge sits at the bottom end: width 60, height 80 and a 16 by 16 badge
                    // put it at 44, 64.
                    scope.l(
                        ripplePlaceable,
                        width - ripplePlaceable.a,
                        height - ripplePlaceable.b_2,
                        0f
                    )
                }
            }
            1 -> {
                // Adds one item per value of the range
                val types = first as IntRange
                val palette = second as j0.H_2
                val onReactionSelected = extra as Function1<*, *>
                val colorScheme = firstState as i0.a4_2
                val scope = secondState as i0.w0_2
                val lazyScope = p1 as M.i_2

                // count() walks the range, so an empty range such as 5..4 adds no items.
                val itemCount = types.count()

                val content = i0.g1_2(types, palette, width, height, onReactionSelected, colorScheme, scope)
                val composable = u0.b(content, true, 674613074)
                lazyScope.d.c(itemCount, M.g_2(M.i_2.e, M.r_2.a, composable))
            }
            else -> {
                // Stacks both placeables centred horizontally, or centres the single one vertically
                val iconPlaceable = first as V0.d0_2?
                val popupPlaceable = second as V0.d0_2?
                val density: v1.e_2 = extra as V0.S_2
                val firstValue = firstState as Int?
                val secondValue = secondState as Int?
                val scope = p1 as V0.c0_2

                if (iconPlaceable != null && popupPlaceable != null) {
                    // When both placeables exist, both ints must be non-null, or !! throws.
                    val dVal = firstValue!!
                    val cVal = secondValue!!
                    val iconSize = density.r0(if (dVal == cVal) app.core.H4_2.c else app.core.H4_2.d)
                    val spacingBottom = density.r0(app.theme.tokens.H_2.a) + iconSize
                    val spacingTop = density.i0(app.core.H4_2.e) + popupPlaceable.b_2 - dVal
                    // Horizontal centring: width 100 and an icon width of 40 give x 30.
                    val offset = (width - iconPlaceable.a) / 2
                    // Height 200, cVal 20 and spacingBottom 40 give iconY 140. The popup goes
                    // spacingTop above that, which can make its y negative.
                    val iconY = height - cVal - spacingBottom
                    V0.c0_2.n(scope, iconPlaceable, offset, iconY)
                    scope.l(popupPlaceable, (width - popupPlaceable.a) / 2, iconY - spacingTop, 0f)
                } else if (iconPlaceable != null) {
                    V0.c0_2.n(scope, iconPlaceable, 0, (height - iconPlaceable.b_2) / 2)
                } else if (popupPlaceable != null) {
                    V0.c0_2.n(scope, popupPlaceable, 0, (height - popupPlaceable.b_2) / 2)
                }
            }
        }
    }
}

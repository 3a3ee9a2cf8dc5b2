/*
 * Bundles several unrelated callbacks into one function class: kind selects the branch, and the
 * three untyped captures plus size are cast inside it to what that branch needs. Kind 0 places
 * each reaction using the bar state, kind 1 places items along an arrangement array, and kind 2
 * records a transaction in a store and returns a removal action. Kind 3 places content at a
 * negated scroll position, kind 4 rejects self-reads and records the lower of two levels, and any
 * other kind places a row followed by up to two items.
 */
package app.reactions

import app.common.StringFormats
import app.common.state.ValueHolder
import app.flow2.RemoveKeyAction
import app.flow2.StateStore
import app.post2.FeedPostViewState

/** Placement and effect blocks sharing captured values, chosen by [kind]. */
class ReactionLayoutLambda private constructor(
    private val kind: Int,
    private val size: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : (Any?) -> Any {
    /**
     * Fixes kind 2, where size becomes the cache key and first must be a provider returning a
     * StateStore.
     */
    constructor(
        size: Int,
        second: dc.r0_2<*>,
        first: () -> Any?,
        third: FeedPostViewState,
    ) : this(2, size, first, second, third)

    /**
     * This and the next constructor differ only in where size sits; kind is passed explicitly to
     * both.
     */
    constructor(
        first: Any?,
        second: Any?,
        size: Int,
        third: Any?,
        kind: Int,
    ) : this(kind, size, first, second, third)

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        size: Int,
        kind: Int,
    ) : this(kind, size, first, second, third)

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val reactionsMap = first as Map<*, *>
                val reactionMeasurables = second as ArrayList<*>
                val state = third as ReactionsBarState
                val scope = p1 as V0.c0_2
                // Keys and measurables are paired by index; a key without a measurable at that
                // index is skipped.
                reactionsMap.keys.forEachIndexed { currentIndex, event ->
                    val ev = event as ReactionSelectedEvent
                    val measurable = reactionMeasurables.getOrNull(currentIndex) as V0.d0_2?
                    if (measurable != null) {
                        val width = measurable.a
                        val sizePx = state.sizePx
                        // The reaction that is already current stays at x 0.
                        val x = if (ev.selectedReaction == ev.currentReaction) {
                            0
                        } else if (state.getReactions().isNotEmpty()) {
                            // When the add-empty control is visible, positions start after padding
                            // plus one sizePx.
                            var start = if (state.addEmptyVisible.value) state.paddingPx + sizePx else 0
                            val reactionIndex = state.getReactions().indexOf(ev.selectedReaction)
                            // Unlisted reaction: centre width in the span of all reactions, each
                            // stepping two-thirds of sizePx; e.g. 4 reactions, sizePx 60, width 60
                            // give span 180 and offset 90 - 30 = 60.
                            var offset = if (reactionIndex == -1) {
                                var count = state.getReactions().size
                                val span = if (count == 0) 0 else {
                                    count--
                                    (count * state.sizePx * 2 / 3) + state.sizePx
                                }
                                (span / 2) - (width / 2)
                            } else {
                                ((reactionIndex * sizePx * 2) / 3) - ((width - sizePx) / 2)
                            }
                            val adjusted = start + offset
                            if (state.getSelectedReaction() != null) {
                                StringFormats.scaleByRatio(sizePx, 2, 3, adjusted)
                            } else {
                                adjusted
                            }
                        } else {
                            // With no reactions, the placeable is centred on one sizePx slot; e.g.
                            // width 90 and sizePx 60 give -15.
                            0 - ((width - sizePx) / 2)
                        }
                        val height = measurable.b_2
                        // Integer division centres in size, dropping odd remainders; e.g. size 50
                        // and height 45 give 2.
                        val y = (size - height) / 2
                        V0.c0_2.n(scope, measurable, x, y)
                    }
                }
                return Unit
            }
            1 -> {
                val scroller = first as Array<out V0.d0_2?>
                val measurables = second as J.n0_2
                val arrangement = third as IntArray
                val scope = p1 as V0.c0_2
                var index = 0
                // Items and arrangement are walked together, so arrangement needs an entry per
                // item and every item must be non-null.
                for (item in scroller) {
                    val placeableInfo = (item!!.D() as? J.l0_2)
                    // The offset comes from the item's own alignment when its parent data is
                    // J.l0_2, otherwise from the measurables' default, both given size minus the
                    // item height.
                    val aligned = placeableInfo?.c?.e(size - item.b_2, v1.t_2.Ltr)
                        ?: measurables.b_2.a(0, size - item.b_2)
                    V0.c0_2.i(scope, item, arrangement[index], aligned)
                    index++
                }
                return Unit
            }
            2 -> {
                val provider = first as () -> Any?
                val transaction = second as dc.r0_2<*>
                val translation = third as FeedPostViewState
                val scope = provider() as StateStore
                val skipped = size
                val map = scope.cache
                // Stores the transaction under size in the store's cache and emits a ValueHolder
                // built from that map; the returned RemoveKeyAction gets the same key and
                // transaction.
                map[skipped] = transaction
                val stateFlow = scope.flow
                val holder = ValueHolder(map)
                stateFlow.n(null, holder)
                return RemoveKeyAction(skipped, transaction, provider, translation)
            }
            3 -> {
                val scrollState = first as S.Q_2
                val measureScope = second as V0.S_2
                val contentPlaceable = third as V0.d0_2
                val scope = p1 as V0.c0_2
                val viewportSize = scrollState.b
                val position = scrollState.a
                val transformation = scrollState.c
                // The fourth scroll field is a function; a null result passes null onward.
                val layoutState = scrollState.d.invoke() as S.D0_2?
                val result = S.X_2.j(
                    scope,
                    viewportSize,
                    transformation,
                    layoutState?.a,
                    measureScope.layoutDirection == v1.t_2.Rtl,
                    contentPlaceable.a,
                )
                position.a(F.X0_2.Horizontal, result, size, contentPlaceable.a)
                // Content moves by the rounded negated position; e.g. 12.6 places it at -13.
                val x = Math.round(-position.a.h())
                V0.c0_2.n(scope, contentPlaceable, x, 0)
                return Unit
            }
            4 -> {
                val value = p1
                val placement = first
                val placement2 = second as u0.d_2
                val readLevels = third as y.B_2<Any>
                // Reading the state being derived throws IllegalStateException before any level is
                // recorded.
                if (value === placement) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (value is w0.z_2) {
                    // The new level is the lower of placement2.a - size and the entry at
                    // readLevels.d's index, with Int.MAX_VALUE when that index is negative; e.g.
                    // 10 - 3 against 5 gives 5.
                    val minValue = placement2.a - size
                    val index = readLevels.d(value)
                    val availableSpace = if (index >= 0) readLevels.c[index] else Int.MAX_VALUE
                    val newSpace = minOf(minValue, availableSpace)
                    readLevels.h(newSpace, value)
                }
                return Unit
            }
            else -> {
                val row = first as V0.d0_2
                val one = second as V0.d0_2?
                val two = third as V0.d0_2?
                val scope = p1 as V0.c0_2
                // The row sits at the origin, one at the row's width and two after both widths,
                // each centred vertically in size; two is placed only when one is present.
                V0.c0_2.r(scope, row, 0, 0, null, 12)
                if (one != null) {
                    val width = row.a
                    val height = (size - one.b_2) / 2
                    V0.c0_2.r(scope, one, width, height, null, 12)
                    if (two != null) {
                        val pos = row.a + one.a
                        val posY = (size - two.b_2) / 2
                        V0.c0_2.r(scope, two, pos, posY, null, 12)
                    }
                }
                return Unit
            }
        }
    }
}

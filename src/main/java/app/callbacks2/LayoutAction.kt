/*
 * Serves as one function object whose invoke does a placement or bookkeeping job chosen by kind,
 * with first and second cast to that job's inputs and target to the scope it acts on. The
 * secondary constructors fix kind to 1 or 2, or reorder arguments so the placeable always lands in
 * second. Every kind except 1 and 5 places placeables through a placement scope; kind 1 decides
 * whether a replacement reaches a text state, and kind 5 walks a packed hash table of parameters
 * and acts on entries whose stored index differs from index.
 */
package app.callbacks2

import androidx.compose.runtime.State

class LayoutAction(
    val first: Any?,
    val index: Int,
    val second: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Puts the callback in first and the text state in second, with kind 1.
     */
    constructor(index: Int, callback: (Any?) -> Any?, textState: z9.o) : this(callback, index, textState, 1)

    constructor(measurementArgs: S.L0_2, placeable: V0.d0_2, index: Int) : this(measurementArgs, index, placeable, 2)

    /**
     * The placeable is moved into second, where kinds 0, 3 and 4 read it.
     */
    constructor(placeable: V0.d0_2, index: Int, first: Any?, kind: Int) : this(first, index, placeable, kind)

    override fun invoke(target: Any?): Unit {
        when (kind) {
            0 -> {
                val continuation = first as D.U0_2
                val placeable = second as V0.d0_2
                val placementScope = target as V0.c0_2

                // A negative selected index counts as 0, the value is capped at index and then
                // negated: selected 5 with index 3 gives -3, selected -1 gives 0.
                val selectedIndex = continuation.w.a.h()
                val minimumIndex = if (selectedIndex < 0) 0 else selectedIndex
                val targetIndex = -(if (minimumIndex <= index) minimumIndex else index)
                // continuation.H picks the axis: the offset goes to y when true and to x
                // otherwise.
                val x = if (continuation.H) 0 else targetIndex
                val y = if (continuation.H) targetIndex else 0

                // placementScope.a is true only for this one placement and is reset right after
                // it.
                placementScope.a = true
                V0.c0_2.r(placementScope, placeable, x, y, null, 12)
                placementScope.a = false
                return Unit
            }
            1 -> {
                val callback = first as (Any?) -> Boolean
                val textState = second as z9.o
                val replacement = target as n1.u_2

                return when {
                    // A replacement whose text is longer than index is dropped; otherwise the
                    // callback can veto it, and only when it returns false does it reach
                    // textState.B. Example: index 4 drops "abcde" but consults the callback for
                    // "abcd".
                    replacement.a.b.length > index -> Unit
                    callback.invoke(replacement) -> Unit
                    else -> {
                        textState.B(replacement)
                        Unit
                    }
                }
            }
            2 -> {
                val measurementArgs = first as S.L0_2
                val placeable = second as V0.d0_2
                val placementScope = target as V0.c0_2

                val shellLayout = measurementArgs.b
                val portalPlacement = measurementArgs.a
                val isRtl = measurementArgs.c

                // When d returns null, S.X_2.j gets null in place of previousArgs.a.
                val previousArgs = measurementArgs.d.invoke() as S.D0_2?
                val result = S.X_2.j(
                    placementScope,
                    shellLayout,
                    isRtl,
                    previousArgs?.a,
                    false,
                    placeable.a,
                )

                portalPlacement.a(
                    F.X0_2.Vertical,
                    result,
                    index,
                    placeable.b_2,
                )

                // The y position is the rounded negation of portalPlacement.a.h(), so 12.6 gives
                // -13.
                V0.c0_2.n(
                    placementScope,
                    placeable,
                    0,
                    Math.round(-portalPlacement.a.h()),
                )
                return Unit
            }
            3 -> {
                val rightPlaceable = second as V0.d0_2
                val leftPlaceable = first as V0.d0_2
                val placementScope = target as V0.c0_2
                // Both children are centred vertically within index by integer division: index 48
                // and height 21 gives 13. The left one is placed at x equal to the right one's a.
                V0.c0_2.n(placementScope, rightPlaceable, 0, (index - rightPlaceable.b_2) / 2)
                placementScope.l(leftPlaceable, rightPlaceable.a, (index - leftPlaceable.b_2) / 2, 0f)
                return Unit
            }
            4 -> {
                val placeable = second as V0.d0_2
                val dateList = first as B.e_2
                val placementScope = target as V0.c0_2
                V0.c0_2.r(placementScope, placeable, 0, 0, M.w_2(index, dateList, 1), 4)
                return Unit
            }
            5 -> {
                val composer = first as m0.s0_2
                val changedParams = second as y.B_2
                val changeList = target as m0.u_2
                // The walk runs only when composer.e equals index, the parameter set is composer.f
                // itself and the change list is an m0.y_2.
                if (composer.e == index && changedParams == composer.f && changeList is m0.y_2) {
                    val bitmap = changedParams.a
                    // With fewer than two words in the array, lastFullSlotIndex is negative and
                    // the walk is skipped.
                    val lastFullSlotIndex = bitmap.size - 2

                    // Walks the control bytes of the hash table, eight slots per long.
                    if (lastFullSlotIndex >= 0) {
                        var slotIndex = 0
                        while (true) {
                            val slot = bitmap[slotIndex]
                            val isDeletedMask = (slot.inv() shl 7) and slot and -9187201950435737472L
                            // A word equal to the constant mask is skipped whole; otherwise its
                            // bytes are tested one by one.
                            if (isDeletedMask != -9187201950435737472L) {
                                // For every earlier word the shifted term is 0, so all 8 bytes are
                                // checked; on the last word it is 1, so only 7 are.
                                val remainingSlots = 8 - ((slotIndex - lastFullSlotIndex).inv() ushr 31)
                                for (slotBitIndex in 0 until remainingSlots) {
                                    val currentMask = slot shr (8 * slotBitIndex)
                                    // Only bytes below 128 are processed; the entry index is the
                                    // word index times 8 plus the byte position, so word 2, byte 5
                                    // is entry 21.
                                    if ((currentMask and 255L) < 128L) {
                                        val bitmapIndex = (slotIndex shl 3) + slotBitIndex
                                        val value = changedParams.b[bitmapIndex]
                                        // An entry already tagged with index is left alone; any
                                        // other entry is reported and then passed to
                                        // changedParams.g.
                                        val hasChanged = changedParams.c[bitmapIndex] != index
                                        if (hasChanged) {
                                            O5.e_2.S(changeList.g, value, composer)
                                            if (value is m0.F_2) {
                                                if (!changeList.g.c(value)) {
                                                    O5.e_2.T(changeList.j, value)
                                                }
                                                val operationListener = composer.g
                                                operationListener?.k(value)
                                            }
                                            changedParams.g(bitmapIndex)
                                        }
                                    }
                                }
                                // Only the last word checks fewer than 8 bytes, so finishing it
                                // ends the walk.
                                if (remainingSlots != 8) {
                                    break
                                }
                            }
                            if (slotIndex == lastFullSlotIndex) {
                                break
                            }
                            slotIndex++
                        }
                    }
                }

                return Unit
            }
            else -> {
                val placeables = first as ArrayList<V0.d0_2>
                val dateList = second as Z0
                val placementScope = target as V0.c0_2

                // Every placeable goes to (0, 0) with the same M.w_2 value built from index and
                // dateList.
                for (placeable in placeables) {
                    V0.c0_2.r(placementScope, placeable, 0, 0, M.w_2(index, dateList, 2), 4)
                }

                return Unit
            }
        }
    }
}

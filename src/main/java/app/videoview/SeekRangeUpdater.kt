/*
 * Rebuilds the start range from widths and the end range from heights whenever a new SeekRange
 * changes them, then moves the controller's value holders so their positions carry over. The
 * pending continuation is cleared, and both running jobs are cancelled and joined, before the old
 * range is read and replaced. On the start axis, a value at either end of the old range stays at
 * that end. On both axes an unchanged content size keeps the value; otherwise the value is
 * rescaled through a fraction. Afterwards the holders are snapped, the controller settles and a
 * SeekRangeObserver runs to completion.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow
import logging.ErrorLogger
import kotlin.jvm.internal.Ref

class SeekRangeUpdater(
    private val holder: SendPendingContinuation,
    private val state: PlayerInputController,
    private val scope: CoroutineScope,
    private val newScope: CoroutineScope,
    private val channel: SharedFlow<*>,
) {
    // Sizes are packed with the width in the high 32 bits and the height in the low 32 bits.
    suspend operator fun invoke(range: SeekRange) {
        holder.pending.value = null
        state.startJob?.cancelAndJoin()
        state.endJob?.cancelAndJoin()
        // previous is null on the first call, which rebuilds both axes and targets 0 on each.
        val previous = state.lastRange
        val endRange = state.endRange
        val endHolder = state.endValueHolder
        val startHolder = state.startValueHolder
        val startRange = state.startRange
        state.lastRange = range

        val startTarget = Ref.ObjectRef<Int?>()
        if (previous == null ||
            (previous.contentSize shr 32).toInt() != (range.contentSize shr 32).toInt() ||
            (previous.viewportSize shr 32).toInt() != (range.viewportSize shr 32).toInt() ||
            previous.horizontalInset != range.horizontalInset
        ) {
            val oldRange = startRange.value
            val newRange = runCatching {
                val contentWidth = (range.contentSize shr 32).toInt()
                val inset = range.horizontalInset
                // For content width 1000, inset 40 and viewport width 360, this gives -960..320.
                IntRange(-(contentWidth - inset), (range.viewportSize shr 32).toInt() - inset)
            }.getOrElse { error ->
                ErrorLogger.log(error, ErrorLogger.defaultLevel)
                // Any exception here is logged and the range collapses to 0..0.
                IntRange(0, 0)
            }
            startRange.value = newRange
            val target = if (previous != null) {
                val first = oldRange.first
                val last = oldRange.last
                // Pinning needs a real span: in an old range of 0..0 both ends are 0, and a value
                // of 0 would match either.
                val hasSpan = first < last
                if (hasSpan && startHolder.value == first) {
                    startRange.value.first
                } else if (hasSpan && startHolder.value == last) {
                    startRange.value.last
                } else {
                    val previousWidth = (previous.contentSize shr 32).toInt()
                    val content = range.contentSize
                    val viewport = range.viewportSize
                    if (previousWidth == (content shr 32).toInt()) {
                        startHolder.value
                    } else if (previousWidth > 0) {
                        val current = startHolder.value
                        if (current != 0) {
                            // The old value goes through offsetToFraction with the old width,
                            // viewport and range, and the result goes through fractionToOffset
                            // with the new ones.
                            fractionToOffset(
                                (content shr 32).toInt(),
                                (viewport shr 32).toInt(),
                                newRange,
                                offsetToFraction(previousWidth, (previous.viewportSize shr 32).toInt(), oldRange, current),
                            )
                        } else {
                            0
                        }
                    } else {
                        // Without a positive previous width there is nothing to rescale from.
                        0
                    }
                }
            } else {
                0
            }
            startTarget.element = target
            // The target is clamped into the new range; a non-null element also marks this axis as
            // changed.
            startTarget.element = target.coerceIn(newRange)
        }
        val startBounds = startRange.value
        // Bounds are reapplied on every call, even when this axis was not rebuilt.
        startHolder.updateBounds(startBounds.first, startBounds.last)

        val endTarget = Ref.ObjectRef<Int?>()
        if (previous == null ||
            (previous.contentSize and 0xffffffffL).toInt() != (range.contentSize and 0xffffffffL).toInt() ||
            (previous.viewportSize and 0xffffffffL).toInt() != (range.viewportSize and 0xffffffffL).toInt() ||
            previous.verticalInset != range.verticalInset
        ) {
            val newRange = runCatching {
                val viewportHeight = (range.viewportSize and 0xffffffffL).toInt()
                // For viewport height 640, content height 1500 and inset 20, this gives -860..620.
                IntRange(viewportHeight - (range.contentSize and 0xffffffffL).toInt(), viewportHeight - range.verticalInset)
            }.getOrElse { error ->
                ErrorLogger.log(error, ErrorLogger.defaultLevel)
                IntRange(0, 0)
            }
            endRange.value = newRange
            val target = if (previous != null) {
                val previousHeight = (previous.contentSize and 0xffffffffL).toInt()
                val content = range.contentSize
                if (previousHeight == (content and 0xffffffffL).toInt()) {
                    endHolder.value
                } else if (previousHeight > 0) {
                    // Here the old range comes from verticalRangeOf(previous), not from the stored
                    // endRange, and the ends are not pinned.
                    val fraction = offsetToFraction(
                        previousHeight,
                        (previous.viewportSize and 0xffffffffL).toInt(),
                        verticalRangeOf(previous),
                        endHolder.value,
                    )
                    fractionToOffset(
                        (content and 0xffffffffL).toInt(),
                        (range.viewportSize and 0xffffffffL).toInt(),
                        verticalRangeOf(range),
                        fraction,
                    )
                } else {
                    0
                }
            } else {
                0
            }
            endTarget.element = target
            endTarget.element = target.coerceIn(newRange)
        }
        val endBounds = endRange.value
        endHolder.updateBounds(endBounds.first, endBounds.last)

        // The snaps run only if an axis changed; coroutineScope waits for the launched start snap
        // before settle is called.
        if (startTarget.element != null || endTarget.element != null) {
            coroutineScope {
                PlaybackPositionCollector(startTarget, endTarget, state).invoke(this)
            }
        }
        state.settle(false, newScope)
        // coroutineScope makes this call return only after the observer and all of its children
        // finish.
        coroutineScope {
            SeekRangeObserver(holder, state, range, channel).invoke(this)
        }
    }
}

/*
 * Packs six small suspend actions into one two-argument function object, choosing the action by
 * the integer kind fixed at construction. Each branch casts its untyped arguments to what it
 * expects: a scroll event, a flow collector with status values, or an old and new cached value.
 * Only the second constructor supplies the list state that the scroll kinds need. Only the third
 * supplies the tracker and block, and it fixes kind at 5. Results are Unit, except for the status
 * branch, which returns a Boolean, and the cache branch, which returns the new value.
 */
package app.compose2

import app.actions.ActionTarget
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.FlowCollector
import app.collect.CachedData
import app.collectors.PendingImage
import app.coroutines.Cancellable
import app.events.ScrollListToTop
import app.state.ScreenStatus
import app.state.ScreenStatusData
import app.state.ScreenStatusError
import app.state.ScreenStatusIdle
import app.state.ScreenStatusLoading
import app.status.DefaultStatus
import app.status.Status

class ActionCoroutine private constructor(
    private val kind: Int,
    private val listState: PendingImage?,
    private val tracker: AnalyticsTracker?,
    private val block: (suspend (ActionTarget) -> Unit)?
) : suspend (Any?, Any?) -> Any? {

    constructor(kind: Int) : this(kind, null, null, null)

    constructor(kind: Int, listState: PendingImage) : this(kind, listState, null, null)

    constructor(tracker: AnalyticsTracker, block: suspend (ActionTarget) -> Unit) : this(5, null, tracker, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Any other event, null included, ends in NoWhenBranchMatchedException, so the
                // list scrolls only for the ScrollToTop object.
                val event = p2 as ScrollToTop?
                if (event != ScrollToTop) {
                    throw NoWhenBranchMatchedException()
                }
                listState!!.scrollToItem(0, 0)
                return Unit
            }
            1 -> {
                val collector = p1 as FlowCollector<Status>
                val values = p2 as Array<Status>
                // Emits the first value that differs from the default one
                collector.emit(values.firstOrNull { it != DefaultStatus } ?: DefaultStatus)
                return Unit
            }
            2 -> {
                val collector = p1 as FlowCollector<ScreenStatus>
                val status = p2 as ScreenStatus
                collector.emit(status)
                // The status is emitted first; the answer is true for data, loading and error and
                // false only for idle.
                return when (status) {
                    is ScreenStatusData, ScreenStatusLoading, is ScreenStatusError -> true
                    ScreenStatusIdle -> false
                }
            }
            3 -> {
                val event = p2 as ScrollListToTop?
                if (event != ScrollListToTop) {
                    throw NoWhenBranchMatchedException()
                }
                listState!!.scrollToItem(0, 0)
                return Unit
            }
            4 -> {
                val previous = p1 as CachedData
                val next = p2 as CachedData
                // The previous value is released before the next one takes its place
                (previous.cache.job as Cancellable).cancel(null)
                return next
            }
            else -> {
                // Reached by kind 5 from the third constructor: the tracker's target is cast to
                // ActionTarget and handed to the block.
                block!!(tracker!!.target as ActionTarget)
                return Unit
            }
        }
    }
}

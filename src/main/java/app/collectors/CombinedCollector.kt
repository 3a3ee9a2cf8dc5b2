/*
 * Implements one flow collector whose behaviour is chosen by an integer kind, using three untyped
 * slots that each branch casts to the types it needs. Some kinds react to UI signals: keyboard
 * height, back-gesture progress, gallery paging, scroll restoration and download progress. Other
 * kinds act as flow operators that keep a flag or accumulator in a Ref and pass results on to a
 * downstream collector. The secondary constructors fix the kind and the slot order for four of
 * these cases. Callers of the primary constructor must match the slots to the kind themselves.
 */
package app.collectors

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.viewModelScope
import app.back.BackEvent
import app.shared2.SharedHelpers
import app.dispatch.AnimationState
import app.dispatch.PlaybackState
import app.downloads.DownloadProgress
import app.flow.NoValue
import app.gallery.GalleryPage
import app.gallery.GalleryState
import app.smile.ChangeKeyboardVisibility
import app.keyboard.KeyboardVisibilityChanged
import app.pager.PageTracker
import app.post.KeyboardVisibilityAction
import app.scroll.PendingPositionTask
import app.state.update
import app.swipe.ContentHandler
import app.blog.model.DownloadState
import app.ui.ViewHandle
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.absoluteValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.ReadonlyStateFlow
import kotlinx.coroutines.flow.emitAbort
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.interactors.AnalyticsInteractor
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * Each branch of emit reads primary, secondary and tertiary as different types, so a kind paired
 * with slots of other types fails with ClassCastException on its first emit.
 */
class CombinedCollector(

    val primary: Any?,

    val secondary: Any?,

    val tertiary: Any?,

    val kind: Int
) : FlowCollector<Any?> {

    /**
     * The arguments are reordered: the first one becomes tertiary, which is the list state whose
     * size gates back-gesture handling in kind 6.
     */
    constructor(tertiary: MutableState<*>, primary: MutableState<*>, secondary: MutableFloatState) :
        this(primary, secondary, tertiary, 6)

    constructor(matched: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) :
        this(matched, collector, predicate, 7)

    /**
     * If the accumulator starts at NoValue.marker, kind 11 passes the first value through
     * unchanged; otherwise the first value is also folded by the operation.
     */
    constructor(accumulator: Ref.ObjectRef<Any?>, operation: suspend (Any?, Any?) -> Any?, collector: FlowCollector<Any?>) :
        this(accumulator, operation, collector, 11)

    /**
     * Stores the emit context, its thread-context element count and a forwarding lambda, so that
     * kind 13 can run downstream.emit inside emitContext without dispatching.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(emitContext, threadContextElements(emitContext), forwardTo(downstream), 13)

    /**
     * Animates to the anchor whose state equals primary; map keys are anchor offsets and values
     * are anchor states. The finally block settles the state even when the animation throws or is
     * cancelled.
     */
    suspend fun applyNearestAnchor(value: Map<Any?, Any?>): Unit {
        val handler = secondary as ContentHandler
        val currentValue = handler.currentValueState
        val offset = handler.offsetState
        try {
            // When no key maps to primary, this throws IllegalArgumentException, but the finally
            // block below still applies a settled value.
            val target = requireNotNull(
                app.parcel.AppUiBase.findKeyByValue(
                    map = value,
                    value = primary
                )
            ) { "The target value must have an associated anchor." }
            handler.animateToOffset(target, tertiary as AnimationState)
        } finally {
            // settle on the anchor closest to where the animation stopped
            val layoutInfo = offset.floatValue
            // An anchor counts as reached within half a unit of the offset: with anchors {0f: A,
            // 120f: B} and offset 120.3, the distance 0.3 picks B, while offset 60 matches neither
            // and keeps the current value.
            val nearestAnchor = value.filterKeys { ((it as Number).toFloat() - layoutInfo).absoluteValue < 0.5f }
                .values
                .firstOrNull() ?: currentValue.value
            handler.applyCurrentValue(nearestAnchor)
        }
    }

    override suspend fun emit(v: Any?) {
        when (this.kind) {
            0 -> {
                // Publishes true only while the input is true and the stored predicate accepts the
                // current and target playback states.
                val active = v as Boolean
                val playbackState = secondary as PlaybackState
                (primary as ProduceStateScope<Boolean>).value =
                    active && (tertiary as MutableState<(Any?, Any?) -> Boolean>).value.invoke(
                        playbackState.stateHolder.currentState,
                        playbackState.targetState.value
                    )
            }

            1 -> {
                // The height arrives in dp and is compared in whole pixels against the previous
                // height kept in the IntRef.
                val roundDpToPx = SharedHelpers.roundDpToPx((v as Number).toInt().toFloat()).toInt()
                val holder = primary as Ref.ObjectRef<ChangeKeyboardVisibility?>
                val counter = secondary as Ref.IntRef
                val currentPixels = counter.element
                // For example, going from 0 to 300 px gives OPENS, and going back to 0 gives
                // CLOSES. An unchanged 300 keeps the last direction, so its callback fires again.
                val direction = when {
                    roundDpToPx > currentPixels -> ChangeKeyboardVisibility.OPENS
                    roundDpToPx < currentPixels -> ChangeKeyboardVisibility.CLOSES
                    else -> holder.element
                }
                holder.element = direction

                counter.element = roundDpToPx
                // The direction stays null only if the height has never changed since the holder
                // was created, and then no callback runs.
                when (direction) {
                    ChangeKeyboardVisibility.OPENS -> {
                        ((tertiary as MutableState<*>).value as Function1<KeyboardVisibilityChanged, Unit>)
                            .invoke(KeyboardVisibilityChanged(true))
                    }

                    ChangeKeyboardVisibility.CLOSES -> {
                        ((tertiary as MutableState<*>).value as Function1<KeyboardVisibilityChanged, Unit>)
                            .invoke(KeyboardVisibilityChanged(false))
                    }

                    else -> {}
                }
            }

            2 -> {
                val roundDpToPx = SharedHelpers.roundDpToPx((v as Number).toInt().toFloat()).toInt()
                // Uses the same height tracking as kind 1, but sends the direction to the view
                // model as an action instead of calling a stored callback.
                val viewModel = tertiary as PostScreenViewModel
                val holder = primary as Ref.ObjectRef<ChangeKeyboardVisibility?>
                val counter = secondary as Ref.IntRef
                val currentPixels = counter.element
                val direction = when {
                    roundDpToPx > currentPixels -> ChangeKeyboardVisibility.OPENS
                    roundDpToPx < currentPixels -> ChangeKeyboardVisibility.CLOSES
                    else -> holder.element
                }
                holder.element = direction

                counter.element = roundDpToPx
                when (direction) {
                    ChangeKeyboardVisibility.OPENS -> viewModel.onAction(KeyboardVisibilityAction(true))
                    ChangeKeyboardVisibility.CLOSES -> viewModel.onAction(KeyboardVisibilityAction(false))
                    else -> {}
                }
            }

            // Acts only on true: it disposes the view handle, sets the state to true and clears
            // the view model's visible flag; false is ignored.
            3 -> if (v as Boolean) {
                ViewHandle.dispose(primary as ViewHandle)

                update(tertiary as MutableState<Boolean>, true)
                (secondary as PostScreenViewModel).visibleFlag.value = false
            }

            4 -> {
                val job = secondary as Job
                val viewModel = primary as PostScreenViewModel
                // Looks for the pending scroll target in the new list. On a match it marks
                // restoration done, applies the position without animation and cancels the job.
                val pair = PostScreenViewModel.findPendingPosition(viewModel.pendingTarget, v as List<*>)
                if (pair != null) {
                    viewModel.positionRestored = true
                    viewModel.restoreDone = true
                    viewModel.applyPosition(pair, viewModel.scrollState, false)
                    // The retry task is launched with this job in its context, so cancelling the
                    // job here also stops that task.
                    job.cancel(null)
                } else {
                    val launched = tertiary as Ref.ObjectRef<Job?>
                    // At most one retry task is launched through this Ref; later lists that lack
                    // the target do not start another one.
                    if (launched.element == null) {
                        launched.element = viewModel.viewModelScope.launch(job, block = PendingPositionTask(viewModel, job))
                    }
                }
            }

            5 -> {
                val settled = v as Boolean
                val page = primary as GalleryPage
                val gallery = secondary as GalleryState
                // Only the selected page reacts, and only while the pager is not settled.
                if (page === gallery.selectedPage() && !settled) {
                    // With 5 items, pager position 7 maps to index 2 and -1 maps to 4. An empty
                    // item list makes floorMod throw ArithmeticException.
                    val current = ((tertiary as PageTracker).currentPage.value as Number).toInt()
                    val size = page.items.size
                    // wraps the pager position into the page's item range
                    val index = Math.floorMod(current, size)
                    val shownIndex = gallery.currentIndex()
                    if (shownIndex == null || shownIndex != index) {
                        gallery.scroller.scrollTo(0L, false, index)
                    }
                }
            }

            6 -> {
                val event = v as BackEvent
                // Progress is recorded only when the list holds more than one entry; with a single
                // entry the gesture changes nothing.
                if ((tertiary as MutableState<List<*>>).value.size > 1) {
                    (primary as MutableState<Boolean>).value = true
                    (secondary as MutableFloatState).floatValue = event.progress
                }
            }

            7 -> {
                val matched = primary as Ref.BooleanRef
                // Once a value fails the predicate, the flag stays set and every later value is
                // forwarded without testing, so only a leading run of matching values is dropped.
                if (matched.element) {
                    (secondary as FlowCollector<Any?>).emit(v)
                } else if (!(tertiary as suspend (Any?) -> Boolean)(v)) {
                    matched.element = true
                    (secondary as FlowCollector<Any?>).emit(v)
                }
            }

            8 -> {
                val collector = secondary as FlowCollector<Any?>
                val consumed = primary as Ref.IntRef
                // The counter is incremented before the comparison, and the value goes to
                // emitAbort with tertiary as its owner once the count reaches 1.
                if (++consumed.element < 1) {
                    collector.emit(v)
                } else {
                    // emits the value and then aborts the upstream flow
                    collector.emitAbort(v, tertiary)
                }
            }

            9 -> {
                // The first value creates the MutableStateFlow and completes the deferred with a
                // read-only view of it; each later value only overwrites its value.
                val state = primary as Ref.ObjectRef<MutableStateFlow<Any?>?>
                val current = state.element
                if (current != null) {
                    current.value = v
                } else {
                    val scope = secondary as CoroutineScope
                    val result = tertiary as CompletableDeferred<Any?>
                    val created = MutableStateFlow(v)
                    scope.coroutineContext.job
                    result.complete(ReadonlyStateFlow(created))
                    state.element = created
                }
            }

            10 -> applyNearestAnchor(v as Map<Any?, Any?>)

            11 -> {
                // Works as a running reduce that stores each result back and emits it: inputs 1, 2
                // and 3 with addition emit 1, 3 and 6.
                val accumulator = primary as Ref.ObjectRef<Any?>
                val current = accumulator.element
                // the first value is taken as is, later ones are folded in
                accumulator.element = if (current === NoValue.marker) {
                    v
                } else {
                    (secondary as suspend (Any?, Any?) -> Any?)(current, v)
                }
                (tertiary as FlowCollector<Any?>).emit(accumulator.element)
            }

            12 -> {
                // Unlike kind 11, the first value also goes through the operation, together with
                // the initial accumulator: a start of 10 with inputs 1 and 2 under addition emits
                // 11 and 13.
                val accumulator = primary as Ref.ObjectRef<Any?>
                accumulator.element = (secondary as suspend (Any?, Any?) -> Any?)(accumulator.element, v)
                (tertiary as FlowCollector<Any?>).emit(accumulator.element)
            }

            // Runs the forwarding lambda on the value inside the stored context, using the
            // thread-context count kept in secondary.
            13 -> withContextUndispatched(
                primary as CoroutineContext,
                v,
                secondary as Any,
                tertiary as suspend (Any?) -> Unit
            )

            else -> {
                // Reports download analytics for the unit. A missing id is sent as an empty string
                // and a missing size as 0.
                val progress = v as DownloadProgress
                val unit = tertiary as PostUnit
                val state = progress.state
                val elapsed = progress.elapsed
                // The start event is always sent, with null elapsed time. Failure, success and
                // cancel events are sent only when the elapsed time is non-zero.
                if (state == DownloadState.IN_PROGRESS) {
                    (primary as AnalyticsInteractor).track(
                        "Chat.In.Attach.DownloadStart",
                        secondary as String,
                        unit.id ?: "",
                        unit.size ?: 0L,
                        null
                    )
                } else if (state == DownloadState.FAIL && elapsed != 0L) {
                    (primary as AnalyticsInteractor).track(
                        "Chat.In.Attach.DownloadFail",
                        secondary as String,
                        unit.id ?: "",
                        unit.size ?: 0L,
                        elapsed
                    )
                } else if (state == DownloadState.SUCCESS && elapsed != 0L) {
                    (primary as AnalyticsInteractor).track(
                        "Chat.In.Attach.DownloadSuccess",
                        secondary as String,
                        unit.id ?: "",
                        unit.size ?: 0L,
                        elapsed
                    )
                } else if (state == DownloadState.NONE && elapsed != 0L) {
                    (primary as AnalyticsInteractor).track(
                        "Chat.In.Attach.DownloadCancel",
                        secondary as String,
                        unit.id ?: "",
                        unit.size ?: 0L,
                        elapsed
                    )
                }
            }
        }
    }

    private companion object {
        // forwards each value to the downstream collector
        fun forwardTo(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}

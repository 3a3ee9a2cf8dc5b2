@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.dispatch

import F.v1_2
import F.x1_2
import android.graphics.RectF
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import app.attach.AttachViewModel
import app.cache.entities.ForeignKeyUtils
import app.cache.entities.SyncableEntity
import app.chat.ui.OptionValue
import app.chat.ui.PollViewModel
import app.common.CommonUtils
import app.feed.filter.FeedFilterContent
import app.feed.filter.FeedFilterViewModel
import app.jobs.ScreenState
import app.jobs.VideoFlipButton
import app.post.events.IndexPairAction
import app.post.screen.PostScreenCallback
import app.post.ui.AddCommentButton
import app.reactions.ReactionDragState
import app.reactions.ReactionsLayout
import app.worker.ScreenStateUi
import dimens.EventHandler
import app.core.e2_2
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.coroutines.CoroutineContext
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * One two-argument function whose behaviour is chosen by kind. Each branch casts captured and the
 * arguments to the types it expects, so a mismatched kind and capture fails with
 * ClassCastException on the first call.
 */
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored.
    constructor(captured: Any?, unused: Int, kind: Int) : this(kind, captured)

    /**
     * What o1 and o2 mean depends on kind. Most branches return Unit, kinds 6 and 11 return a
     * Boolean, 8 to 10 a value built by v1.n, 20 an Int, and 27 a Pair.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val captured = this.captured
        return when (kind) {
            0 -> {
                val content = captured as androidx.compose.animation.core.InfiniteTransition
                val restart: @Composable () -> Unit = { content.run() }
                @Suppress("UNCHECKED_CAST")
                (restart as (Composer, Int) -> Unit)(o1 as Composer, updateChangedFlags(1))
                Unit
            }

            1 -> {
                val state = captured as ReactionDragState
                ReactionsLayout.ReactionSlot(state, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            2 -> {
                val source = captured as PollViewModel
                val optionState = o2 as OptionValue
                val optionId = optionState.id
                // A single-choice vote needs the model's scope; without it the tap does nothing.
                source.toggleOption(optionId)
                Unit
            }

            3 -> {
                val value = captured as Int?
                VideoFlipButton(value, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            4 -> {
                val state = captured as ScreenState
                ScreenStateUi.ScreenStateContent(state, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            5 -> {
                val focus = captured as kotlin.jvm.internal.Ref.FloatRef
                val change = o1 as androidx.compose.ui.input.pointer.PointerInputChange
                val dist = o2 as Float
                change.consume()
                focus.element = dist
                Unit
            }

            6 -> {
                val source = captured as x1_2
                val x = o1 as Float
                val y = o2 as Float
                ac.E_2.y(source.F0(), null, null, v1_2(source, x, y, null), 3)
                // Reports true as soon as the work is launched, whatever that work later does.
                true
            }

            7 -> {
                val handler = captured as EventHandler
                CommonUtils.ActionRow(handler, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            8 -> {
                // Example: if horizontal.align returns 50, the offset is x = 50, y = 0.
                val horizontal = captured as androidx.compose.ui.Alignment.Horizontal
                val size = o1 as IntSize
                val direction = o2 as androidx.compose.ui.unit.LayoutDirection
                // The x offset comes from the width; y offset is 0
                IntOffset(horizontal.align(0, size.width, direction), 0)
            }

            9 -> {
                val vertical = captured as androidx.compose.ui.Alignment.Vertical
                val size = o1 as IntSize
                // The y offset comes from the height; x offset is 0
                IntOffset(0, vertical.align(0, size.height))
            }

            10 -> {
                val alignment = captured as androidx.compose.ui.Alignment
                val size = o1 as IntSize
                val direction = o2 as androidx.compose.ui.unit.LayoutDirection
                alignment.align(IntSize.Zero, size, direction)
            }

            11 -> {
                val callback = captured as Y0.N0_2?
                val keyCode = o1 as Int
                val event = o2 as KeyEvent
                var handled = false
                // Enter key pressed down
                if (keyCode == 66 && event.action == 0) {
                    if (callback != null) {
                        (callback as Y0.s0_2).a()
                    }
                    handled = true
                }
                // Only Enter key-down is reported as handled, even when there is no callback.
                // Every other key or action returns false.
                handled
            }

            12 -> {
                val target = captured as androidx.compose.ui.focus.FocusManager
                val event = o2 as Lifecycle.Event
                when (event) {
                    // Every event except ON_PAUSE is ignored.
                    Lifecycle.Event.ON_PAUSE -> target.clearFocus()
                    else -> {}
                }
                Unit
            }

            13 -> {
                val m = captured as FeedFilterViewModel
                FeedFilterContent(m, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            14 -> {
                val model = captured as PostScreenViewModel
                val first = o1 as Int
                val second = o2 as Int
                model.onAction(IndexPairAction(first, second))
                Unit
            }

            15 -> {
                val callback = captured as PostScreenCallback
                val content: @Composable () -> Unit = { AddCommentButton(callback) }
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit)(o1 as Composer, updateChangedFlags(1))
                Unit
            }

            16 -> {
                val state = captured as d0.b0_2
                S.X_2.i(state, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            17 -> {
                val kv = captured as S.n0_2
                kv.e((o2 as E0.b).a)
                Unit
            }

            18 -> {
                val content = captured as S.G0_2
                content.a(o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            19 -> {
                val model = captured as BaseViewModel
                val event = o2 as Lifecycle.Event
                when (event) {
                    Lifecycle.Event.ON_CREATE -> model.onScreenCreated()
                    Lifecycle.Event.ON_START -> model.onScreenStarted()
                    Lifecycle.Event.ON_RESUME -> model.onScreenResumed()
                    Lifecycle.Event.ON_PAUSE -> model.onScreenPaused()
                    // Stop, destroy and any-event do nothing. Only the first four events reach the
                    // model.
                    Lifecycle.Event.ON_STOP -> {}
                    Lifecycle.Event.ON_DESTROY -> {}
                    Lifecycle.Event.ON_ANY -> {}
                }
                Unit
            }

            20 -> {
                val scope = captured as kotlinx.coroutines.flow.internal.SafeCollector<*>
                var count = o1 as Int
                val element = o2 as CoroutineContext.Element
                val key = element.key
                val actual = scope.collectContext[key]
                // For the job key, the job in element must descend from the job collected in
                // scope. Any other key must be the very same element in both contexts.
                if (key === kotlinx.coroutines.Job) {
                    val collectJob = actual as kotlinx.coroutines.Job?
                    var job = element as kotlinx.coroutines.Job?
                    var emissionParent: kotlinx.coroutines.Job? = null
                    // Walk up past scope coroutines to the job that really emits
                    while (job != null) {
                        // Climb through parents while the job is a ScopeCoroutine that is not the
                        // collecting job. Stop at the collecting job or at the first job of
                        // another type.
                        if (job === collectJob || job !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                            emissionParent = job
                            break
                        }
                        // With no parent the walk ends with null. That equals collectJob only when
                        // collectJob is null too.
                        val parent = job.parent
                        if (parent != null) {
                            job = parent
                            continue
                        }
                        job = null
                    }
                    if (emissionParent !== collectJob) {
                        val message = ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString()
                        throw IllegalStateException(message)
                    }
                    // When both jobs are null the check passes, but the count is not raised.
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== actual) {
                    // Int.MIN_VALUE drives the count far negative, so further increments cannot
                    // bring it back up to a real element count.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }

            21 -> {
                val vm = captured as AttachViewModel
                val type = o1 as MediaType
                val uri = o2 as String?
                if (uri == null) {
                    vm.selectMediaType(type)
                } else {
                    val callback = vm.onMediaChosen
                    callback?.invoke(type, uri)
                }
                Unit
            }

            22 -> {
                val anim = captured as g0.i_2
                val value = o1 as Float
                anim.e.i(value)
                Unit
            }

            23 -> {
                val entity = captured as SyncableEntity
                ForeignKeyUtils.SyncableEntityContent(entity, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            24 -> {
                val c = captured as i0.c0_2
                val offset = o2 as E0.b
                ac.E_2.y(app.ui.helpers.F0(), null, null, app.core.X_2(c, offset, null), 3)
                Unit
            }

            25 -> {
                captured as B.t0_2
            }

            26 -> {
                val content = captured as e2_2
                content.a(o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
            }

            // Anchors for the SheetValue states are measured from the top. With f = 1000 and content
            // height 800: Hidden = 1000, PartiallyExpanded = 500, Expanded = 200. With height 300
            // there is no PartiallyExpanded anchor, and Expanded = 700.
            27 -> {
                val state = captured as SheetState
                val size = o1 as IntSize
                val f = (o2 as androidx.compose.ui.unit.Constraints).maxHeight.toFloat()
                val map: MutableMap<SheetValue, Float> = LinkedHashMap()
                var selected = SheetValue.Hidden
                map[selected] = f
                if (size.height > f / 2 && !state.skipPartiallyExpanded) {
                    map[SheetValue.PartiallyExpanded] = f / 2.0f
                }
                val height = size.height
                // A zero height gives no Expanded anchor, which leaves only Hidden.
                if (height != 0) {
                    map[SheetValue.Expanded] = Math.max(0.0f, f - height)
                }
                val anchors = androidx.compose.material3.internal.MapDraggableAnchors(map)
                val presentState = state.currentValue
                var candidate: SheetValue
                // Keep the current state if it still has an anchor. PartiallyExpanded falls back
                // to Expanded, and any missing anchor falls back to Hidden.
                when (presentState) {
                    SheetValue.Hidden -> {}
                    SheetValue.PartiallyExpanded -> {
                        candidate = SheetValue.PartiallyExpanded
                        if (map.containsKey(candidate)) {
                            selected = candidate
                        } else {
                            candidate = SheetValue.Expanded
                            if (map.containsKey(candidate)) {
                                selected = candidate
                            }
                        }
                    }
                    SheetValue.Expanded -> {
                        candidate = SheetValue.Expanded
                        if (map.containsKey(candidate)) {
                            selected = candidate
                        }
                    }
                }
                Pair(anchors, selected)
            }

            28 -> {
                val strategy = captured as androidx.compose.ui.text.TextInclusionStrategy
                val first = (o1 as RectF).toComposeRect()
                val second = (o2 as RectF).toComposeRect()
                strategy.isIncluded(first, second)
            }

            else -> {
                // Handles every kind not listed above. The type checks on o2 are independent, so
                // one value can go through more than one of them.
                val holder = captured as u0.h_2
                if (o2 is m0.i_2) {
                    var set = holder.h
                    // The set is created the first time an m0.i_2 arrives and is reused after
                    // that.
                    if (set == null) {
                        y.O_2.a
                        set = y.H_2()
                        holder.h = set
                    }
                    set.j(o2)
                    holder.f.c(o2)
                }
                if (o2 is m0.C0_2) {
                    holder.e(o2)
                }
                if (o2 is m0.s0_2) {
                    o2.e()
                }
                Unit
            }
        }
    }
}

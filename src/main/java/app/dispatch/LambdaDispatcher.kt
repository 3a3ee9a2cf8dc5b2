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
import app.chat.ui.ToggleIdCoroutine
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
import app.core.l4_2
import app.core.m4_2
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
                val content = captured as B.P_2
                content.a(o1 as androidx.compose.runtime.Composer, m0.b.D(1))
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
                val scope = source.coroutineScope
                // Without a scope the toggle for optionId is skipped silently.
                if (scope != null) {
                    ac.E_2.y(scope, null, null, ToggleIdCoroutine(source, optionId, null), 3)
                }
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
                val focus = captured as ya.G_2
                val change = o1 as R0.s_2
                val dist = o2 as Float
                change.a()
                focus.a = dist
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
                // Example: if horizontal.a returns 50, packed is 50 shl 32 = 214748364800, which
                // is x = 50, y = 0.
                val horizontal = captured as y0.h_2
                val size = o1 as v1.r_2
                val direction = o2 as v1.t_2
                // Width sits in the upper 32 bits of the packed size; y offset is 0
                val packed = (horizontal.a(0, (size.a shr 32).toInt(), direction).toLong() shl 32) or
                    (0L and 0xffffffffL)
                v1.n(packed)
            }

            9 -> {
                // Masking after toLong keeps a negative offset inside the low 32 bits, so it
                // cannot spill into the x half.
                val vertical = captured as y0.i_2
                val size = o1 as v1.r_2
                // Height sits in the lower 32 bits of the packed size; x offset is 0
                val packed = (vertical.a(0, (size.a and 0xffffffffL).toInt()).toLong() and 0xffffffffL) or
                    (0L shl 32)
                v1.n(packed)
            }

            10 -> {
                val alignment = captured as y0.e_2
                val size = o1 as v1.r_2
                val direction = o2 as v1.t_2
                val offset = alignment.a(0L, size.a, direction)
                v1.n(offset)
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
                val target = captured as D0.i_2
                val event = o2 as Lifecycle.Event
                when (event) {
                    // Every event except ON_PAUSE is ignored.
                    Lifecycle.Event.ON_PAUSE -> D0.i_2.a(target)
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
                AddCommentButton(callback, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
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
                val scope = captured as ec.z_2
                var count = o1 as Int
                val element = o2 as CoroutineContext.Element
                val key = element.key
                val actual = scope.b.d(key)
                // For the job key, the job in element must descend from the job collected in
                // scope. Any other key must be the very same element in both contexts.
                if (key === ac.y_2.b) {
                    val collectJob = actual as kotlinx.coroutines.Job?
                    var job = element as kotlinx.coroutines.Job?
                    var emissionParent: kotlinx.coroutines.Job? = null
                    // Walk up past scope coroutines to the job that really emits
                    while (job != null) {
                        // Climb through parents while the job is an fc.p_2 that is not the
                        // collecting job. Stop at the collecting job or at the first job of
                        // another type.
                        if (job === collectJob || job !is fc.p_2) {
                            emissionParent = job
                            break
                        }
                        // With no parent handle the walk ends with null. That equals collectJob
                        // only when collectJob is null too.
                        val parentHandle = ac.t0_2.b.get(job) as ac.o?
                        if (parentHandle != null) {
                            job = parentHandle.parent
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

            // Anchors for the m4_2 states are measured from the top. With f = 1000 and content
            // height 800: Hidden = 1000, PartiallyExpanded = 500, Expanded = 200. With height 300
            // there is no PartiallyExpanded anchor, and Expanded = 700.
            27 -> {
                val state = captured as l4_2
                val size = o1 as v1.r_2
                val f = v1.c_2.g((o2 as v1.c_2).a).toFloat()
                val map: MutableMap<m4_2, Float> = LinkedHashMap()
                var selected = m4_2.Hidden
                map[selected] = f
                // The lower 32 bits of size.a hold the height, the same value read into height
                // below.
                if ((size.a and 0xffffffffL).toInt() > f / 2 && !state.a) {
                    map[m4_2.PartiallyExpanded] = f / 2.0f
                }
                val height = (0xffffffffL and size.a).toInt()
                // A zero height gives no Expanded anchor, which leaves only Hidden.
                if (height != 0) {
                    map[m4_2.Expanded] = Math.max(0.0f, f - height)
                }
                val anchors = j0.c0_2(map)
                val presentState = state.d.h.value as m4_2
                var candidate: m4_2
                // Keep the current state if it still has an anchor. PartiallyExpanded falls back
                // to Expanded, and any missing anchor falls back to Hidden.
                when (presentState) {
                    m4_2.Hidden -> {}
                    m4_2.PartiallyExpanded -> {
                        candidate = m4_2.PartiallyExpanded
                        if (map.containsKey(candidate)) {
                            selected = candidate
                        } else {
                            candidate = m4_2.Expanded
                            if (map.containsKey(candidate)) {
                                selected = candidate
                            }
                        }
                    }
                    m4_2.Expanded -> {
                        candidate = m4_2.Expanded
                        if (map.containsKey(candidate)) {
                            selected = candidate
                        }
                    }
                }
                Pair(anchors, selected)
            }

            28 -> {
                val strategy = captured as f6.e_2
                val first = F0.K_2.D(o1 as RectF)
                val second = F0.K_2.D(o2 as RectF)
                when (strategy.a) {
                    3 -> first.g(second)
                    else -> second.a(first.b())
                }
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

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
     * What o1 and o2 mean depends on kind. Most branches return Unit; kind 25 returns its capture.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val captured = this.captured
        return when (kind) {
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

            7 -> {
                val handler = captured as EventHandler
                CommonUtils.ActionRow(handler, o1 as androidx.compose.runtime.Composer, m0.b.D(1))
                Unit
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

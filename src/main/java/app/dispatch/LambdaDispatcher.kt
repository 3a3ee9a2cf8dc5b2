/*
 * Dispatches two-argument callbacks to a handler chosen by the integer kind. Each handler casts
 * captured and the arguments to the types it expects, and a mismatched type throws at the cast.
 * Kind 2 toggles a poll option, 12 clears focus on pause, 19 forwards lifecycle events to a screen
 * model, and any other kind handles a media choice.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.lifecycle.Lifecycle
import app.attach.AttachViewModel
import app.chat.ui.OptionValue
import app.chat.ui.PollViewModel
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.BaseViewModel

/**
 * kind and captured are fixed at construction, so one instance always runs the same branch on the
 * same object.
 */
class LambdaDispatcher(
    val kind: Int,
    val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored.
    constructor(captured: Any?, unused: Int, kind: Int) : this(kind, captured)

    /**
     * What o1 and o2 mean depends on kind. Every branch returns Unit; kind 21 is the default branch.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val captured = this.captured
        return when (kind) {
            2 -> {
                val source = captured as PollViewModel
                // o1 is unused here; only the id of the option in o2 reaches the poll model.
                val optionState = o2 as OptionValue
                val optionId = optionState.id
                // A single-choice vote needs the model's scope; without it the tap does nothing.
                source.toggleOption(optionId)
                Unit
            }

            12 -> {
                val target = captured as androidx.compose.ui.focus.FocusManager
                val event = o2 as Lifecycle.Event
                when (event) {
                    // Only ON_PAUSE acts: leaving the screen drops focus, and every other event is
                    // ignored.
                    Lifecycle.Event.ON_PAUSE -> target.clearFocus()
                    else -> {}
                }
                Unit
            }

            19 -> {
                val model = captured as BaseViewModel
                val event = o2 as Lifecycle.Event
                // Stop, destroy and any-event cases do nothing, so the model hears only create,
                // start, resume and pause.
                when (event) {
                    Lifecycle.Event.ON_CREATE -> model.onScreenCreated()
                    Lifecycle.Event.ON_START -> model.onScreenStarted()
                    Lifecycle.Event.ON_RESUME -> model.onScreenResumed()
                    Lifecycle.Event.ON_PAUSE -> model.onScreenPaused()
                    Lifecycle.Event.ON_STOP -> {}
                    Lifecycle.Event.ON_DESTROY -> {}
                    Lifecycle.Event.ON_ANY -> {}
                }
                Unit
            }

            else -> {
                // Reached by every kind other than 2, 12 and 19.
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

        }
    }
}

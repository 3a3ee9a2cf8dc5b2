/*
 * Routes values from many different flows to their consumers through one FlowCollector class. Its
 * integer kind selects the branch, and its target is cast to the receiver that branch expects.
 * Each emit call casts both the target and the value for the chosen kind, so a handler built with
 * a mismatched kind and target fails with a ClassCastException on its first value. Most branches
 * write a state holder, send to a channel or call one method. The longer branches reconcile the
 * reactions bar, tear down a socket under its lock, parse websocket text, or retry an atomic
 * author state swap. Suspending branches hold up the upstream flow until they finish.
 */
package app.reactions

import Y0.E0_2
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import audiostate.AudioLoaded
import author.AuthorContent
import author.AuthorUiState
import common.Content
import dispatchers.AppDispatchers
import app.collect.W0_2
import app.blog.model.BottomNavBarItemClick
import app.blog.model.FeedEvent
import kotlin.Pair
import kotlin.collections.IndexedValue
import kotlin.math.abs
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import lists.ListScreenModel
import app.jobs.KeepScreenOnController
import navigation.MainTab
import pager.PageTracker
import panel.PanelCallback
import app.lambda.PanelState
import app.videoview.PlayerState
import app.videoview.PlayerState2
import app.videoview.PlayingState
import player.VideoUiState
import app.reactions2.ReactionsUiState
import app.events2.RootCommand
import stream.StreamStatus
import subscriptions.ScrollToTop
import to.telnetor.android.ui.audio.viewmodels.AudioLoadedViewModel
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel
import to.telnetor.android.ui.videoview.VkVideoViewModel
import tracks.TrackList
import util.MainThread
import app.ws.TelnetorWebSocket
import app.dispatch.ConnectionState
import websocket.Disconnected
import websocket.WsChannelMsgConverter

class EventHandler(val kind: Int, val target: Any) : FlowCollector<Any?> {

    /**
     * Wraps a send channel as kind 23, so every collected value is forwarded with a suspending
     * send and the channel's backpressure reaches the upstream flow.
     */
    constructor(channel: SendChannel<*>) : this(23, channel)

    // The kind picks which flow this collector was created for; target is that flow's receiver.
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Kinds with no branch, including 21 and anything above 28, reach the else branch, which
        // requires a Pair of author state and Boolean.
        when (this.kind) {
            // ChannelCollector builds kind 0 with its controller, so each transformed snapshot
            // value becomes the controller's reactions value.
            0 -> (this.target as ReactionsController).reactions.value = value as ReactionsUiState
            1 -> onReactionsState(value as ReactionsUiState)
            2 -> {
                val mainActivity = target as MainActivity
                when (value as RootCommand) {
                    RootCommand.MOVE_UI_TO_UNAUTHORIZED -> {
                        mainActivity.finish()
                        // The activity is finished first, and the follow-up is posted to the main
                        // thread handler, so it runs after this emit has returned.
                        MainThread.handler.post(A0.a_2(2, mainActivity))
                    }
                    RootCommand.CLOSE_PIP -> mainActivity.closePip()
                }
            }
            3 -> (target as KeepScreenOnController).setKeepScreenOn(value as Boolean)
            4 -> h7.a_2.i0(target as androidx.fragment.app.b, value as Boolean)
            // Only the NONE and HIDDEN panel states invoke the callback; every other state is
            // ignored.
            5 -> if (value == PanelState.NONE || value == PanelState.HIDDEN) (target as Function0<*>).invoke()
            6 -> {
                // A true value connects with an argument of 0L.
                if (value as Boolean) {
                    (target as TelnetorWebSocket).connect(0L)
                } else {
                    val telnetorWebSocket = target as TelnetorWebSocket
                    // Holding the socket's lock makes reading the state, moving it and disposing
                    // the old one a single step for other users of that lock.
                    synchronized(telnetorWebSocket.lock) {
                        val previous = telnetorWebSocket.state
                        // A socket that is already Disconnected or in ConnectionState is left
                        // alone, so repeated false values change nothing.
                        if (previous != Disconnected && previous != ConnectionState) {
                            telnetorWebSocket.moveTo(ConnectionState)
                            // The previous state is disposed only after the socket has moved away
                            // from it.
                            TelnetorWebSocket.dispose(previous)
                        }
                    }
                }
            }
            // The emitted value is not used; every emission invokes the callback.
            7 -> (target as PanelCallback).invoke(c.a_2.e0())
            8 -> onItems(value as List<*>)
            9 -> {
                val event = value as FeedEvent
                // Only a click on the subscriptions tab while already on it asks for a scroll to
                // top. trySend returns at once instead of suspending when the channel cannot take
                // the event.
                if (event is BottomNavBarItemClick) {
                    val from = event.from
                    val to = event.to
                    if (from == to && to == MainTab.SUBSCRIPTIONS) {
                        (target as SubscriptionsScreenViewModel).events.trySend(ScrollToTop)
                    }
                }
            }
            10 -> {
                // Viewed items are marked only when the flag turns false and the list is
                // non-empty. The work is launched on the background dispatcher, so emit does not
                // wait for it.
                if (!(value as Boolean)) {
                    val viewModel = target as NotificationsScreenViewModel
                    val items = viewModel.viewedItems
                    if (!(items as Collection<*>).isEmpty()) {
                        c.a_2.e0().launch(AppDispatchers.background) {
                            viewModel.markAsViewed(items as List<*>)
                        }
                    }
                }
            }
            11 -> {
                val state = value as PlayerState
                val visible = target as MutableStateFlow<Boolean>
                // The when is used as an expression, so PlayingState and PlayerState2 must cover
                // every PlayerState; a playing state always writes false.
                val keepVisible = when (state) {
                    is PlayingState -> false
                    is PlayerState2 -> P6.e_2.V(state)
                }
                visible.value = keepVisible
            }
            12 -> (target as dc.q0_2).a((value as Number).toLong())
            // The value is the one-shot duration in milliseconds; -1 is
            // VibrationEffect.DEFAULT_AMPLITUDE.
            13 -> (target as Vibrator).vibrate(
                VibrationEffect.createOneShot((value as Number).toLong(), -1))
            // The emitted value is ignored; each emission just runs one pulse.
            14 -> pulse()
            15 -> {
                (target as VkVideoViewModel).playerState.value = value as VideoUiState
            }
            16 -> (target as Function1<Float, Unit>).invoke(
                (value as Number).toFloat()
            )
            17 -> (this.target as E0_2).a.i((value as Number).toFloat())
            18 -> {
                val converter = this.target as WsChannelMsgConverter
                val str = value as String
                // A parse failure is logged at priority 6, which is Log.ERROR, and yields null, so
                // one bad frame drops only that message and collection continues.
                val message = try {
                    converter.parse(str)
                } catch (e: Exception) {
                    val channelName = converter.channelName
                    Log.println(6, "WsChannelMsgConverter", "$converter[$channelName] convert message error $e")
                    null
                }
                if (message != null) {
                    // Delivery is launched in the converter's own scope, so a slow consumer does
                    // not delay parsing of the next frame.
                    converter.scope.launch {
                        converter.deliver(message)
                    }
                }
            }
            19 -> {
                val handwriting = target as b0.p_2
                // View-based startStylusHandwriting exists only from API 34; on older devices this
                // kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    handwriting.p().startStylusHandwriting(handwriting.b_2 as View)
                }
            }
            20 -> {
                // Each list replaces the UI state with a loaded track list, whatever the previous
                // state was.
                val list = value as List<*>
                (target as AudioLoadedViewModel).uiState.update { AudioLoaded(TrackList(list)) }
            }
            22 -> onIndexedValue(value as IndexedValue<*>)
            23 -> (target as SendChannel<Any?>).send(value)
            24 -> forwardEvent(value as app.collect.M_2)
            // trySend never suspends, so a signal the channel cannot accept is dropped instead of
            // blocking the flow.
            25 -> (target as Channel<Unit>).trySend(value as Unit)
            26 -> (target as f4.c_2).e.value = value as e4.j_2
            27 -> {
                val store = target as k2.H_2
                // f is called only while A() returns something that is not an S_2.
                if (store.h.A() !is k2.S_2) {
                    k2.H_2.f(store, true)
                }
            }
            // toInt truncates the number, so 2.9 becomes page 2.
            28 -> (target as PageTracker).currentPage = (value as Number).toInt()

            else -> {
                val pair = value as Pair<*, *>
                val newState = pair.first as AuthorUiState
                val withIsContentLoading = pair.second as Boolean
                val viewModel = target as AuthorViewModel
                val state = viewModel.uiState
                // This is a compare-and-set loop. The new state is written only if uiState is
                // unchanged since it was read; on a lost race the loop rereads and tries again.
                while (true) {
                    val prevState = state.value
                    if (!withIsContentLoading) {
                        val content = prevState.content as? AuthorContent
                        // A running stream keeps the current state until loading is requested.
                        if (content?.value !is StreamStatus) {
                            if (state.compareAndSet(prevState, newState)) {
                                // The pagers refresh only when the author id changes, so repeated
                                // states for the same author keep their loaded pages.
                                if (viewModel.author.get_id() != newState.author.get_id()) {
                                    viewModel.author = newState.author
                                    viewModel.postsPager.refresh()
                                    viewModel.mediaPager.refresh()
                                }
                                break
                            }
                            continue
                        }
                    }
                    // This point is reached in two cases. With the flag set, the content is
                    // replaced by a fresh StreamStatus and isLoading is cleared. With the flag
                    // unset and a stream already shown, nothing is written.
                    if (withIsContentLoading) {
                        state.update { it.copy(isLoading = false, content = AuthorContent(StreamStatus())) }
                    }
                    break
                }
            }
        }
    }

    /**
     * Moves the bar to a new state in a fixed order. It collapses the bar if needed and shrinks
     * the offset early. It then waits up to a second for motion to settle and applies the items by
     * update mode. Finally it sets the selection, count and final offset.
     */
    suspend fun onReactionsState(uiState: ReactionsUiState) {
        val bar = target as ReactionsBarState
        val itemsState = bar.itemsState
        val offsetState = bar.offsetState
        if (!uiState.isExpanded) {
            bar.expandedState.value = false
        }
        val currentOffset = bar.offsetFor(bar.enabledState.value as Boolean, bar.currentSelection(), bar.currentItems().size)
        val targetOffset = bar.offsetFor(bar.isEnabled(uiState), uiState.selection, uiState.items.size)
        // The offset moves early only when the target is closer to zero. For example, a current
        // offset of -40 and a target of -10 applies -10 now; a larger offset waits until the end.
        if (abs(targetOffset) < abs(currentOffset)) {
            offsetState.i(targetOffset)
        }
        // A timeout is caught, so a stuck animation delays the update by at most 1000 ms instead
        // of cancelling it.
        try {
            withTimeout(1000L) {
                bar.awaitSettled()
            }
        } catch (e: TimeoutCancellationException) {
        }
        itemsState.value = uiState.items
        when (bar.updateMode) {
            ImmediateUpdate -> ReactionsBarState.applyImmediately(bar, uiState)
            is AnimatedUpdate -> ReactionsBarState.applyAnimated(bar, uiState)
        }
        val count = uiState.count
        bar.selectionState.value = uiState.selection
        itemsState.value = uiState.items
        bar.countState.i(count)
        // The count text comes from the same count through Content.formatCount, so the number and
        // its text stay in step.
        bar.countTextState.value = Content.formatCount(count)
        offsetState.i(targetOffset)
    }

    suspend fun forwardEvent(event: app.collect.M_2) {
        // A closed channel drops the event instead of ending collection.
        try {
            (target as W0_2).a.send(event)
        } catch (e: ClosedSendChannelException) {
        }
    }

    suspend fun onItems(items: List<*>) {
        // The next page loads only when K returns true for the emitted list.
        if (com.bumptech.glide.d_2.K(items)) {
            (target as ListScreenModel).pager().loadNext()
        }
    }

    /**
     * Each item goes to b_2 first, then to a.
     */
    suspend fun onIndexedValue(item: IndexedValue<*>) {
        ((target as C6.d_2).b_2 as dc.z0_2).a(item)
        ((target as C6.d_2).a as I2.e0_2).E(item)
    }

    suspend fun pulse() {
        try {
            // A damping ratio of 1 gives a critically damped spring, so the value rises to 0.15
            // and returns to 0 without overshoot.
            val spec = spring<Float>(dampingRatio = 1.0f, stiffness = 3000.0f)
            (target as Animatable<Float, AnimationVector1D>).animateTo(0.15f, spec)
            (target as Animatable<Float, AnimationVector1D>).animateTo(0.0f, spec)
        } catch (e: Exception) {
            // Reset the value even when the animation was cancelled, then rethrow.
            withContext(NonCancellable) {
                (target as Animatable<Float, AnimationVector1D>).snapTo(0.0f)
            }
            // Rethrowing after the reset keeps cancellation and other failures reaching the
            // collector.
            throw e
        }
    }
}

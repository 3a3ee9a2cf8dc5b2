/*
 * Routes values from many flows through one collector: the constructor fixes a case number and two
 * context objects, and each emitted value is cast and handled by the branch for that case. The
 * context objects play different roles per case: a downstream collector to forward to, mutable
 * state or a ref carrying memory between emissions, a scope for launching work, or a view model to
 * call. Several branches keep state across emissions through refs, lists or Compose state, so one
 * instance must keep receiving values from the same flow in order. Cases 27 and 28 hand off to the
 * suspend helpers at the bottom of the class.
 */
package app.jobs

import android.util.Log
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.map
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.blog.model.BottomNavBarItemChanged
import app.blog.model.BottomNavBarItemClick
import to.telnetor.android.data.db.entities.DownloadState
import app.blog.viewstate.FeedEvent
import app.blog.model.NotificationType
import concurrency.AppSchedulers
import app.lambda.PanelState
import app.navigation.VkVideoRoute
import app.reactions2.ComplaintObject
import app.search.ClearAction
import app.search.QueryAction
import app.search.SearchAction
import app.startup.AppContainer
import app.startup.SocketSession
import app.stream.AuthCoordinator
import app.ui.events.ScrollToTop
import app.ui.helpers.AppHelpers
import app.ui.paging.ItemActionsDialogClosed
import app.ui.paging.ItemDialogAction
import app.video.NotificationCompositeEntity
import app.videoview.ActivePlayback
import app.videoview.InAppPipOffsetData
import app.videoview.PlaybackStatus
import app.videoview.PlayerInputController
import app.videoview.PlayerState
import app.videoview.Source
import app.videoview.SourceError
import app.videoview.SourceIdle
import app.videoview.SourceLoading
import app.videoview.SourcePhase
import app.videoview.SourceReady
import app.videoview.SourceState
import app.videoview.VideoErrorEvent
import app.videoview.VideoPlayer
import app.videoview.VideoSession
import app.videoview.VideoViewState
import app.videoview.VkGlobalState
import app.videoview.VkVideoSource
import app.ws.TelnetorWebSocket
import app.ws.WebSocketState
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.composite.VideoFileCompositeEntity
import to.telnetor.android.domain.interactors.BackgroundPlaybackInteractor
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import to.telnetor.android.ui.search.SearchViewModel
import to.telnetor.android.ui.video.VideosViewModelBase
import to.telnetor.android.ui.videoview.VkVideoViewMode
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/**
 * Flow collector shared by several screens; [caseIndex] selects which handler runs for each emitted value.
 */
public final class ResumableAction(
    @JvmField val receiver: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val capture: Any?
) : FlowCollector<Any?> {

    /**
     * Same fields as the primary constructor with capture placed first; it only reorders the
     * arguments and delegates.
     */
    constructor(capture: VkGlobalState, receiver: Any?, caseIndex: Int) : this(receiver, caseIndex, capture)

    /**
     * Each call runs exactly one branch chosen by caseIndex; the casts assume that the flow,
     * receiver and capture match that case, and a mismatch fails with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val enabled = value as Boolean
                val screenState = receiver as ScreenState
                val activeStates = screenState.activeStates
                val globalState = capture as VkGlobalState
                // add and remove return whether the collection changed, so enabling an
                // already-present state or disabling an absent one leaves hasActiveStates
                // unwritten.
                if (if (enabled) activeStates.add(globalState) else activeStates.remove(globalState)) {
                    screenState.hasActiveStates.value = !activeStates.isEmpty()
                }
            }

            1 -> {
                val panelState = value as PanelState
                val dismissTarget = capture as MutableState<ComplaintObject?>
                // Only a closed panel (NONE or HIDDEN) may clear the target, and only when it
                // still holds this receiver's complaint object, so a newer object placed there by
                // a later panel is kept.
                if (panelState == PanelState.NONE || panelState == PanelState.HIDDEN) {
                    val complaintObject = receiver as ComplaintObject
                    if (complaintObject == dismissTarget.value) {
                        dismissTarget.value = null
                    }
                }
            }

            2 -> {
                val isAuthenticated = value as Boolean
                val container = receiver as AppContainer
                // Every true emission builds a new socket and launches its run loop on the network
                // scheduler, then publishes the socket and job together as the current session.
                if (isAuthenticated) {
                    val scope = capture as CoroutineScope
                    val socket = TelnetorWebSocket(container.socketUrl(), container.versionProvider.currentVersion)
                    val job = scope.launch(AppSchedulers.network) { container.runSocket(socket) }
                    container.socketSession.value = SocketSession(socket, job)
                } else {
                    // On logout both queues are reset before disconnect is called.
                    container.eventQueue.reset()
                    container.messageQueue.reset()
                    container.disconnect()
                }
            }

            3 -> {
                val downstream = receiver as FlowCollector<Any?>
                val action = value as SearchAction
                if (action is QueryAction) {
                    // An empty query or one flagged reset is not forwarded; the results are reset
                    // and ClearAction is sent downstream in its place, so collectors see a single
                    // clear signal for both cases.
                    if (action.query.length == 0 || action.reset) {
                        (capture as SearchViewModel).resetResults(action)
                        downstream.emit(ClearAction)
                    } else {
                        downstream.emit(action)
                    }
                } else {
                    // Only QueryAction and ClearAction are expected; any other SearchAction
                    // throws.
                    if (action !is ClearAction) {
                        throw NoWhenBranchMatchedException()
                    }
                    downstream.emit(action)
                }
            }

            4 -> {
                val interaction = value as Interaction
                val focusInteractions = receiver as ArrayList<Interaction>
                // Unfocus carries its matching Focus, so removing it balances the earlier add.
                // Example: Focus A, Focus B, Unfocus A leaves [B], and the state stays true.
                if (interaction is FocusInteraction.Focus) {
                    focusInteractions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    focusInteractions.remove(interaction.focus)
                }
                (capture as MutableState<Boolean>).value = !focusInteractions.isEmpty()
            }

            5 -> {
                val state = value as ConstraintsState
                (receiver as OnConstraintsStateChangedListener).onConstraintsStateChanged(capture as WorkSpec, state)
            }

            6 -> {
                // Only NONE counts as the dialog closing; HIDDEN and EXPANDED are ignored and any
                // other value throws.
                when (value as PanelState) {
                    PanelState.NONE -> {
                        val viewModel = receiver as VideosViewModelBase
                        val selectedAction = capture as MutableState<ItemDialogAction>
                        // The last selected dialog action is read at close time and passed to the
                        // view model with the close event.
                        viewModel.invoke(ItemActionsDialogClosed(selectedAction.value))
                    }

                    PanelState.HIDDEN, PanelState.EXPANDED -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            7 -> {
                val collector = receiver as FlowCollector<Any?>
                val pagingData = value as PagingData<VideoFileCompositeEntity>
                val viewModel = capture as VideosViewModelBase
                // Each page item is converted lazily through the view model's convert as the
                // paging data is consumed.
                collector.emit(pagingData.map(viewModel::convert))
            }

            8 -> {
                val collector = receiver as FlowCollector<Any?>
                val notifications = value as List<NotificationCompositeEntity>
                val viewModel = capture as NotificationsScreenViewModel
                // Notifications of type UNKNOWN are dropped before mapping, so they never reach
                // the list.
                val knownNotifications = notifications.filter { it.notification.type != NotificationType.UNKNOWN }
                val mapper = viewModel.notificationMapper
                val cache = mapper.cache
                // The mapper's cache only lives for a single conversion pass.
                val items = try {
                    knownNotifications.map { mapper.toListItem(it) }
                } finally {
                    // The finally clears the cache even when a conversion throws, so the next list
                    // starts with an empty cache; the list is emitted only after clearing.
                    cache.clear()
                }
                collector.emit(items)
            }

            9 -> {
                val event = value as FeedEvent
                val viewModel = receiver as NotificationsScreenViewModel
                if (event is BottomNavBarItemChanged) {
                    val unreadCount = capture as StateFlow<Int?>
                    // Leaving the notifications tab marks the current unseen notifications as seen
                    // on the app-wide scope with the background scheduler; the launch is skipped
                    // when nothing is unseen.
                    if (event.from == MainTab.NOTIFICATIONS) {
                        val unseen = viewModel.unseenNotifications
                        if (!unseen.isEmpty()) {
                            AppHelpers.appScope().launch(AppSchedulers.background) { viewModel.markAsSeen(unseen) }
                        }
                    } else if (event.to == MainTab.NOTIFICATIONS) {
                        // Entering the tab refreshes only for a positive unread count; null or 0
                        // skips the refresh.
                        val count = unreadCount.value
                        if (count != null && count > 0) {
                            viewModel.refresh(true)
                        }
                    }
                } else if (event is BottomNavBarItemClick) {
                    val current = event.current
                    val clicked = event.clicked
                    // A click on the notifications tab while already on it asks for scroll-to-top;
                    // trySend does not suspend and simply fails if the channel cannot accept the
                    // event.
                    if (current == clicked && clicked == MainTab.NOTIFICATIONS) {
                        viewModel.events.trySend(ScrollToTop)
                    }
                }
            }

            10 -> {
                val collector = receiver as FlowCollector<Any?>
                val states = value as Map<String, DownloadState>?
                collector.emit(states?.get(capture as String))
            }

            11 -> {
                val active = value as Boolean
                val interactor = receiver as Lazy<BackgroundPlaybackInteractor>
                (capture as VkGlobalState).backgroundPlayback.value = active
                if (active) {
                    interactor.value.start()
                } else if (interactor.isInitialized()) {
                    interactor.value.stop()
                }
            }

            12 -> {
                val event = value as VideoErrorEvent
                val globalState = capture as VkGlobalState

                when (event) {
                    VideoErrorEvent.URL_EXPIRED -> {
                        val player = receiver as VideoSession
                        // The refresh callback holds the session only weakly, so a pending refresh
                        // does not keep it alive, and the result is applied only if the session is
                        // still reachable.
                        val weakPlayer = WeakReference(player)
                        val postUnitId = player.unit.id
                        // Without a unit id no refresh can be requested, so the expiry is only
                        // logged.
                        if (postUnitId != null) {
                            globalState.urlRefresher.value.refresh(postUnitId) {
                                weakPlayer.get()?.let { globalState.onUrlRefreshed(it, postUnitId) }
                            }
                        } else {
                            Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: onUrlExpired videoPostUnitId null")
                        }
                    }

                    VideoErrorEvent.SHOW_ERROR_ALERT -> {
                        globalState.showErrorAlert()
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            13 -> {
                val (lifecycleState, playbackStatus, sourceState) =
                    value as Triple<Lifecycle.State, PlaybackStatus, SourceState?>
                val player = receiver as VideoPlayer
                val globalState = capture as VkGlobalState
                // A null source state gives a null source, which fails the check below, so nothing
                // happens.
                val source = sourceState?.source
                // The player is paused and released only for the same video, with the lifecycle
                // DESTROYED, while playing and not keepAlive.
                if (source is VkVideoSource && VkGlobalState.isSameVideo(source, player)
                    && lifecycleState == Lifecycle.State.DESTROYED && playbackStatus is ActivePlayback
                ) {
                    if (playbackStatus.isPlaying && !playbackStatus.keepAlive) {
                        // Pausing runs before releasing the player.
                        globalState.pausePlayback()
                        globalState.releasePlayer()
                    }
                }
            }

            14 -> {
                val request = value as Unit?
                val viewState = capture as VideoViewState
                // A null value is a no-op; only a non-null Unit counts as a fullscreen toggle
                // request.
                if (request != null) {
                    // A non-null handler replaces the default per-mode behavior and the
                    // diagnostics report entirely.
                    val handler = receiver as (() -> Unit)?
                    if (handler == null) {
                        val instanceId = viewState.instanceId
                        val postUnit = viewState.postUnit
                        val mode = viewState.mode
                        // result is true after navigating from NORMAL to the fixed fullscreen
                        // route, false when vid is null or when fixed fullscreen is asked to
                        // close, whatever exitInAppPip returns for in-app PiP, and null for
                        // PIP_SCREEN and FULLSCREEN, where nothing is done.
                        val result: Boolean? = when (mode) {
                            VkVideoViewMode.NORMAL -> {
                                val vid = postUnit.vid
                                if (vid != null) {
                                    viewState.navController.navigate(
                                        VkVideoRoute(viewState.blogUrl, vid, VkVideoViewMode.FULLSCREEN_FIXED_SCREEN)
                                    )
                                    true
                                } else {
                                    val message = "toggleFullscreen unit $postUnit vid null"
                                    Log.println(
                                        Log.ERROR,
                                        "[OkVideo]",
                                        "[$instanceId]VkVideoViewState: $message |${viewState.debugInfo()}|"
                                    )
                                    false
                                }
                            }

                            VkVideoViewMode.IN_APP_PIP -> viewState.exitInAppPip()
                            VkVideoViewMode.PIP_SCREEN, VkVideoViewMode.FULLSCREEN -> null
                            VkVideoViewMode.FULLSCREEN_FIXED_SCREEN -> {
                                viewState.closeFullscreenRequest.value = Unit
                                false
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The report records the result and mode, e.g. "res=null,mode=FULLSCREEN";
                        // a null unit id is reported as an empty object id.
                        val diagnostics = AppHelpers.diagnostics()
                        val id = postUnit.id
                        diagnostics.report(
                            "VkVideo.FullScreenToggle",
                            objectId = id ?: "",
                            details = "res=$result,mode=$mode"
                        )
                    } else {
                        handler.invoke()
                    }
                    // The request is cleared after handling on both paths, so one request triggers
                    // one toggle.
                    viewState.fullscreenToggleRequest.value = null
                }
            }

            15 -> {
                val pair = value as Pair<Number, IntRange>
                val currentIndex = pair.first.toInt()
                val visibleRange = pair.second
                // skipNext is a one-shot flag: it is read and reset on every emission, so at most
                // one emission is skipped per time it is set.
                val skipNext = receiver as Ref.BooleanRef
                val skipped = skipNext.element
                skipNext.element = false
                if (!skipped) {
                    val first = visibleRange.first
                    val last = visibleRange.last
                    // The signal fires when the current index sits on either edge of a visible
                    // range of at least two items. Example: range 3..7 with index 7 emits 30;
                    // range 5..5 never emits because first is not less than last.
                    if (first < last && (currentIndex == first || currentIndex == last)) {
                        (capture as MutableSharedFlow<Long>).emit(30L)
                    }
                }
            }

            16 -> {
                val currentValue = (value as Number).toInt()
                // The viewport size is the low 32 bits of packedSize taken as an integer.
                val viewportSize = ((receiver as InAppPipOffsetData).packedSize and 0xffffffffL).toInt().toFloat()
                // A size of zero or less yields null and the branch returns without emitting.
                // Example: value 200 with size 1000 gives 200 / 1000 * 109.5 = 21.9, truncated to
                // 21.
                val milliseconds = viewportSize
                    .takeIf { it > 0f }
                    ?.let { currentValue / it * 109.5f }
                    ?.toLong()
                val millisecondsToSeek = milliseconds ?: return
                // Results of 10 or less are dropped; only larger values are emitted.
                if (millisecondsToSeek > 10L) {
                    (capture as PlayerInputController).readyEvents.emit(millisecondsToSeek)
                }
            }

            17 -> {
                (capture as MutableState<Boolean>).value = value as Boolean
            }

            18 -> {
                val state = value as PlayerState

                val viewState = receiver as VideoViewState
                val videoPostUnit = (capture as Source).unit
                // The preview flag is recomputed from the source's unit and the new player state
                // on every emission.
                val currentValue = viewState.shouldReplaceSource(videoPostUnit, state)

                viewState.showPreview.value = currentValue
                // The poster flag is the inverse of what getShowPreview returns after the write
                // above.
                viewState.showPoster.value = !viewState.getShowPreview()
            }

            19 -> {
                val state = value as SourcePhase
                // The ref remembers the previous phase across emissions, so the ready transition
                // can be detected.
                val lastPhase = receiver as Ref.ObjectRef<SourcePhase?>
                val previous = lastPhase.element
                lastPhase.element = state
                val viewState = capture as VideoViewState
                // isLoading tracks the phase directly and turns false as soon as any other phase
                // arrives.
                viewState.isLoading.value = state == SourceLoading
                if (state is SourceReady) {
                    // Ready setup runs only on a Loading-to-Ready transition; Ready arriving after
                    // Idle, Error or another Ready does not repeat it. With a null scope,
                    // onSourceReady is skipped while the ready flag is still set.
                    if (previous is SourceLoading) {
                        viewState.setSourceReady(true)
                        viewState.scope?.launch { viewState.onSourceReady() }
                    }
                } else if (state != SourceIdle && state != SourceLoading && state != SourceError) {
                    throw NoWhenBranchMatchedException()
                }
            }

            20 -> {
                val action = value as Interaction
                val container = capture as S.c0_2
                val handler = receiver as MutableObjectList<Interaction>
                // Start interactions (hover enter, focus, press) are added; each end interaction
                // removes the start it carries, so the list holds only interactions still in
                // progress. Any other kind is neither added nor removed.
                if (action !is HoverInteraction.Enter && action !is FocusInteraction.Focus && action !is PressInteraction.Press) {
                    when (action) {
                        is HoverInteraction.Exit -> handler.remove(action.enter)
                        is FocusInteraction.Unfocus -> handler.remove(action.focus)
                        is PressInteraction.Release -> handler.remove(action.press)
                        is PressInteraction.Cancel -> handler.remove(action.press)
                    }
                } else {
                    handler.add(action)
                }

                // Bit flags: 1 = focused, 2 = hovered, 4 = pressed.
                var actions = 0
                // The flags are rebuilt from the whole list on every emission. Example: an active
                // hover and an active press give 2 or 4 = 6.
                handler.forEach { item ->
                    when (item) {
                        is HoverInteraction.Enter -> actions = actions or 2
                        is FocusInteraction.Focus -> actions = actions or 1
                        is PressInteraction.Press -> actions = actions or 4
                        else -> Unit
                    }
                }

                container.b.i(actions)
            }

            21 -> {
                // The difference between the new value and the captured state's value is sent to
                // the channel.
                val enabled = (value as Number).toInt() - (capture as MutableState<Int>).value

                // Negative differences are clamped to 0. Example: 12 minus 5 sends 7; 3 minus 5
                // sends 0.
                val count = if (enabled < 0) 0 else enabled

                (receiver as SendChannel<Int>).trySend(count)
            }

            22 -> {
                val index = (value as Number).toInt()
                val previousIndex = receiver as Ref.IntRef
                (capture as MutableState<Boolean>).value = index > previousIndex.element
                previousIndex.element = index
            }

            23 -> {
                val state = value as WebSocketState
                // The counter advances on every state, CONNECTING included, so reported ids can
                // skip numbers.
                val connectionId = AuthCoordinator.launchCounter.getAndIncrement()
                when (state) {
                    // Only CONNECTED, DISCONNECTED and CLOSED are reported, with the captured
                    // UI-session flag and the session's authorization; CONNECTING is ignored and
                    // other states throw.
                    WebSocketState.CONNECTED, WebSocketState.DISCONNECTED, WebSocketState.CLOSED -> {
                        val diagnostics = receiver as DiagnosticsReporter
                        val stateName = state.name
                        val uiSessionActive = (capture as StateFlow<*>).value
                        val authorized = AppHelpers.session().authorized
                        diagnostics.report(
                            "WsStateChange",
                            details = "state=$stateName, id=$connectionId, uiSessionActive=$uiSessionActive, auth=$authorized"
                        )
                    }

                    WebSocketState.CONNECTING -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            24 -> {
                val collector = receiver as FlowCollector<Any?>
                val mapped = (capture as (String) -> Any?).invoke(value as String)
                // The mapper's null results are dropped, so downstream sees only non-null mapped
                // values.
                if (mapped != null) {
                    collector.emit(mapped)
                }
            }

            25 -> {
                val targetValue = value as Offset
                val animatable = receiver as Animatable<Offset, AnimationVector2D>
                // Animate only vertical moves; otherwise jump straight to the new position.
                if (animatable.value.isSpecified && targetValue.isSpecified && animatable.value.y != targetValue.y) {
                    (capture as CoroutineScope).launch { animatable.animateTo(targetValue) }
                } else {
                    // snapTo suspends this emit until it completes, while animateTo is launched on
                    // the captured scope so emit returns without waiting for the animation.
                    animatable.snapTo(targetValue)
                }
            }

            26 -> {
                val collector = receiver as FlowCollector<Any?>
                // Values not of the captured class are dropped; matching values are forwarded
                // unchanged.
                if ((capture as KClass<*>).isInstance(value)) {
                    collector.emit(value)
                }
            }

            27 -> start((value as Number).toInt())
            28 -> scrollToAnchor(value as Map<*, *>)
            else -> e4.m0_2.b(receiver as e4.m0_2, capture as app.collect.E_2, value as e4.v_2)
        }
    }

    /** Emits [SharingCommand.START] once, when the first subscriber appears. */
    suspend fun start(subscriptionCount: Int) {
        // Zero or a negative subscription count does nothing.
        if (subscriptionCount <= 0) {
            return
        }
        val started = receiver as Ref.BooleanRef
        // The ref acts as a latch: once set it is never reset here, so START is emitted at most
        // once per ref however often the count rises above zero.
        if (started.element) {
            return
        }
        started.element = true

        (capture as FlowCollector<SharingCommand>).emit(SharingCommand.START)
    }

    /**
     * receiver is the target value: a null result from the anchor lookup throws
     * IllegalArgumentException, and otherwise the anchor and then the receiver are passed to the
     * captured state in that order.
     */
    suspend fun scrollToAnchor(map: Map<*, *>) {
        val state = capture as e0.z_2<Any?>
        val anchor = B4.b.F(map, receiver)
            ?: throw IllegalArgumentException("The target value must have an associated anchor.")
        state.e(anchor)
        state.d(receiver)
    }
}

/*
 * Keeps track of which video source is playing and where it is shown: a view, a play keeper, a
 * suspended background source or the in-app picture-in-picture window. Every change goes into
 * currentHolder first. syncCurrentHolder then publishes it to sourceHolderState, and the
 * collectors in init derive videoState, fullscreenState, pipSourceState and suspendedState from
 * that. Start requests arrive through submitStartRequest, startViewSource and startVideo. Each one
 * either hands an existing Source to a view or builds a new PreparingStage, calling releaseAll so
 * that other players are released. The companion holds the helpers for PiP rectangles, source
 * resolution, stream shutdown, access checks and recovery after a URL refresh.
 */
package app.videoview

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.unit.IntSize
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.access.isPlayable
import to.telnetor.android.data.db.entities.DownloadState
import app.pririnex.log.CrashReporter
import app.errors.describeError
import app.logging.describePlaybackState
import app.logging.describeVideo
import app.notifications.PlaybackNotifications
import app.okvideo.OkVideoSources
import app.pip.PipController
import app.videoview.PipSupport
import app.playback.SuspendedSourceState
import app.receivers.NoisyAudioReceiver
import app.requests.RequestRetry
import app.requests.RequestStarted
import app.state.StateRegistry
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import to.telnetor.android.R
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import java.io.File
import java.lang.ref.WeakReference

/**
 * The instance lives as long as parentCoroutineScope's job. When that job ends, the completion
 * handler registered in init unregisters the noisy-audio receiver, cancels the notification
 * collector and drops the PiP handler.
 */
class VkGlobalState(
    db: AppDatabase,
    navController: NavController,
    lifecycleOwner: LifecycleOwner,
    context: Context,
    parentCoroutineScope: CoroutineScope,
) {

    /**
     * Post-incremented by createView, so views get ids 0, 1, 2… in creation order.
     */
    private var viewCounter = 0

    /**
     * createSource gives the current value to the new player wrapper and then increments it, so
     * the first player built gets 0.
     */
    private var sourceCounter = 0

    // Preview size remembered for the view that is created next for the given vid
    var pendingPreviewSize: Pair<String, IntSize>? = null

    /**
     * Set from outside. It is cancelled on every emission of suspendedState. It is also cancelled,
     * for non-stream players, once a new player reaches an active state with playWhenReady, or
     * when that wait is cancelled.
     */
    var pendingJob: Job? = null

    /**
     * Holds at most one suspended source. setSuspendedSource keeps this field and currentHolder in
     * step. clearSuspended and takeSuspendedSource cancel its jobs before dropping it.
     */
    private var suspendedSource: SuspendedSourceState? = null

    /**
     * Authoritative holder, changed synchronously by the set and release helpers.
     * sourceHolderState only catches up when syncCurrentHolder runs, and checkConsistency logs any
     * gap between the two.
     */
    private var currentHolder: VideoContainer? = null

    /**
     * Post-incremented by startInAppPip, so each InAppPipSessionImpl gets its own number.
     */
    private var inAppPipSessionCounter = 0

    private val appDatabase = db
    private val navController = navController
    private val lifecycleOwner = lifecycleOwner
    private val context = context

    // Main-thread scope that follows the parent's job but does not fail with its children
    private val scope = CoroutineScope(
        parentCoroutineScope.coroutineContext +
            SupervisorJob(parentCoroutineScope.coroutineContext.job) +
            Dispatchers.Main
    )
    /**
     * Fetched once at construction. castSession decides in startViewSource whether a start goes to
     * casting instead of local playback.
     */
    private val videoInteractor = AppHelpers.getVideoInteractor()
    private val downloadInteractor = AppHelpers.getDownloadInteractor()
    private val playlistInteractor = AppHelpers.getPlaylistInteractor()
    private val playbackNotifications = AppHelpers.getAppComponent().playback().notifications
    private val networkMonitor = AppHelpers.getNetworkMonitor()
    private val castSession = AppHelpers.cast()

    /**
     * Keyed by vid. A view counts as connected only while it is in its vid's container views.
     * submitStartRequest, startViewSource and connectAnimatedClosingInAppPip all refuse or log for
     * views that are not connected.
     */
    private val viewsByVid = LinkedHashMap<String, ViewsContainer>()
    /**
     * startViewSource searches these for a keeper whose source has the same vid, and releaseAll
     * releases the player of each keeper that still holds a source.
     */
    private val keepers = HashSet<PlayKeeperState>()

    /**
     * Written only by syncCurrentHolder. Each write carries a new InnerState wrapping the holder,
     * and the init collectors derive the public flows from it.
     */
    private val sourceHolderState = MutableStateFlow<InnerState?>(null)

    /**
     * Source of the published holder. It is also given to PlaybackNotifications, which collects it
     * to keep the playback notification current.
     */
    private val videoState = MutableStateFlow<Source?>(null)

    val videoStateFlow: StateFlow<Source?> = videoState.asStateFlow()

    /**
     * Non-null only while the published holder is an InAppPip.
     */
    private val pipSourceState = MutableStateFlow<Source?>(null)

    /**
     * Sampled from suspendedSource whenever sourceHolderState emits. It does not follow later
     * changes of the suspended source's own pause-reason flow until the next publish.
     */
    private val suspendedStateMutable = MutableStateFlow<PauseReason?>(null)
    val suspendedState: StateFlow<PauseReason?> = suspendedStateMutable.asStateFlow()

    /**
     * Carries the Rect from onPipModeRequest. It has no replay or buffer, so a rect emitted while
     * nothing collects pipEventsFlow is dropped.
     */
    private val pipEvents = MutableSharedFlow<Any>()
    val pipEventsFlow: SharedFlow<Any> = pipEvents.asSharedFlow()

    private val stateRegistry = StateRegistry()

    /**
     * Constant true. replaceKeeperSource therefore moves a source into in-app PiP whenever
     * switchToPip is set, and startPlayerForSource creates a keep job whenever keepPlaying is set.
     */
    private val autoPipEnabled = true

    /**
     * Held by connectAnimatedClosingInAppPip while it waits for a session to hide, so that two
     * concurrent connects do not drive the same hide at once.
     */
    private val pipSessionMutex = Mutex()

    /**
     * Unsynchronized lazies, read only through isInPipMode. That method checks isInitialized
     * first, so reading the PiP state never forces either object to be created.
     */
    private val pipSupportLazy: Lazy<PipSupport?> = lazy(LazyThreadSafetyMode.NONE) { PipSupport(this) }
    private val pipStateLazy: Lazy<PipController?> = lazy(LazyThreadSafetyMode.NONE) { PipController(this) }
    /**
     * One shared Rect instance is returned whenever no video size can be found, so callers must
     * not modify it.
     */
    private val emptyRectLazy = lazy(LazyThreadSafetyMode.NONE) { Rect() }

    /**
     * Written only by the collector in init. It is true when the published holder's view mode is
     * FULLSCREEN_FIXED_SCREEN.
     */
    internal val fullscreenState = MutableStateFlow(false)
    val fullscreenFlow: StateFlow<Boolean> = fullscreenState.asStateFlow()
    /**
     * Written from PipEvents.requests by collectPipRequests, and re-read from the activity each
     * time fullscreenFlow changes.
     */
    private val inPipState = MutableStateFlow(false)
    val inPipFlow: StateFlow<Boolean> = inPipState.asStateFlow()

    private val audioFocusLazy = lazy { null }

    /**
     * Order matters. The notifications object gets its fields before its collector is launched,
     * and the cleanup handler is attached before any collector that uses the scope starts.
     */
    init {
        val noisyReceiver = NoisyAudioReceiver(this)
        val filter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
        // The overload that takes an export flag exists from API 33 (TIRAMISU). Older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(noisyReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(noisyReceiver, filter)
        }

        // Dependencies are assigned as properties, and all of them must be in place before
        // collectVideoState is launched below.
        val notifications = PlaybackNotifications()
        notifications.videoState = videoState
        notifications.db = db
        notifications.context = context
        val notificationManager = NotificationManagerCompat.from(context)
        notifications.notificationManager = notificationManager
        // The channel is created only when none with this id exists yet. It has low importance, no
        // vibration and no badge.
        if (notificationManager.getNotificationChannel("PlaybackControls") == null) {
            val channel = NotificationChannel(
                "PlaybackControls",
                context.getString(R.string.playback_controls_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableVibration(false)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
        // The job is kept so that the cleanup handler can cancel it.
        notifications.job = scope.launch { notifications.collectVideoState() }

        // This exact function reference is kept so that cleanup can compare it by identity. If
        // another instance has since installed its own handler, cleanup leaves that handler alone.
        val pipModeRequestHandler: () -> Unit = ::onPipModeRequest
        PipEvents.pipModeRequestHandler = pipModeRequestHandler
        // scope's SupervisorJob is a child of the parent's job, so this runs when the parent
        // completes or is cancelled. Failures of individual collectors do not trigger it.
        scope.coroutineContext.job.invokeOnCompletion {
            if (PipEvents.pipModeRequestHandler === pipModeRequestHandler) {
                PipEvents.pipModeRequestHandler = null
            }
            notifications.job?.cancel()
            context.unregisterReceiver(noisyReceiver)
        }

        // collectPipRequests never returns normally, so this coroutine ends only when scope is
        // cancelled.
        scope.launch {
            collectPipRequests(this@VkGlobalState)
        }
        // getState is called on each emission, so videoState reflects the holder's Source at
        // publish time.
        scope.launch {
            sourceHolderState.collect { videoState.value = it?.sourceHolder?.getState() }
        }
        scope.launch {
            sourceHolderState.collect { holder ->
                fullscreenState.value =
                    holder?.sourceHolder?.presenterHost()?.view?.mode == VkVideoViewMode.FULLSCREEN_FIXED_SCREEN
            }
        }
        scope.launch {
            sourceHolderState.collect { holder ->
                pipSourceState.value = (holder?.sourceHolder as? InAppPip)?.getState()
            }
        }
        // Reads the current suspendedSource rather than anything carried by the emission, so it
        // depends on setSuspendedSource having run before syncCurrentHolder.
        scope.launch {
            sourceHolderState.collect { suspendedStateMutable.value = suspendedSource?.videoState?.value }
        }
        // StateFlow delivers its current value first, so this also runs once at startup with
        // false. After that it republishes currentHolder each time PiP mode is left.
        scope.launch {
            inPipFlow.collect { inPip -> if (!inPip) syncCurrentHolder() }
        }
        // Each fullscreen change, including the initial value, resets inPipState to the activity's
        // actual PiP flag.
        scope.launch {
            fullscreenFlow.collect { inPipState.value = isInPipMode() }
        }
        // Diagnostic only. A published Source that differs from currentHolder or from
        // sourceHolderState is logged and nothing is corrected.
        scope.launch(Dispatchers.Default) {
            videoStateFlow.collect { source -> if (source != null) checkConsistency("videoState", source) }
        }
        // Every emission cancels pendingJob, including the initial null delivered when collection
        // starts.
        scope.launch(Dispatchers.Default) {
            suspendedState.collect { pendingJob?.cancel() }
        }
    }

    /**
     * Installed as PipEvents.pipModeRequestHandler. With no current holder, an ineligible holder,
     * or the activity already in PiP, it does nothing.
     */
    private fun onPipModeRequest() {
        val holder = currentHolder ?: return
        if (isPipEligible(holder) && !isInPipMode()) {
            // The rect is computed synchronously before launching, so it reflects the layout at
            // the moment of the request.
            val videoRect = computeVideoRect(this)
            scope.launch { pipEvents.emit(videoRect) }
        }
    }

    /**
     * Publishes currentHolder when it differs, by equality, from the published holder. If the old
     * published holder was an InAppPip whose view the new holder does not reuse, that session is
     * finished afterwards. For example, going from InAppPip(view A) to RegularPip(view B) finishes
     * A's session, while a new holder on view A keeps it.
     */
    private fun syncCurrentHolder() {
        val tempHolder = currentHolder
        val oldHolder = sourceHolderState.value?.sourceHolder
        if (oldHolder != tempHolder) {
            val oldHolderView = if (
                oldHolder is InAppPip &&
                !(tempHolder is VideoPresenterHost && tempHolder.view == oldHolder.view)
            ) {
                oldHolder.view
            } else {
                null
            }
            // The new holder is published first. The old PiP session is finished later in a
            // coroutine, so collectors never see a holder whose session is already gone.
            sourceHolderState.value = tempHolder?.let { InnerState(it) }
            if (oldHolderView != null) {
                scope.launch {
                    oldHolderView.inAppPipSession?.finish()
                }
            }
        }
    }

    /**
     * Pauses only the current holder's player. With no holder or no player this does nothing.
     */
    private fun pauseWithReason(reason: PauseReason) {
        val state = currentHolder?.getState()
        val controller = state?.player?.value
        controller?.pause(reason)
    }

    /**
     * Builds an IN_APP_PIP view with a fresh session and connects it. setViewHolder then makes the
     * view current. Publishing is left to the caller's syncCurrentHolder.
     */
    private fun startInAppPip(sourceData: Source) {
        val videoContext = sourceData.videoContext
        val unit = sourceData.unit
        val view = createView(
            videoContext = videoContext,
            unit = unit,
            mode = VkVideoViewMode.IN_APP_PIP,
            onSwitchToPip = PipNavigationAction.NAVIGATE_TO_PIP_SCREEN_IF_NOT_FULLSCREEN,
            recentlyWatchedOnStartAction = VkVideoRecentlyWatchedOnStartAction.NONE,
            navController = navController,
            inAppPipSession = InAppPipSessionImpl(this, inAppPipSessionCounter++, videoContext, unit)
        )
        view.connect(false)
        setViewHolder(sourceData, view)
    }

    /**
     * Does nothing when the keeper already holds this Source. When switchToPip is set, the source
     * goes to a new in-app PiP view and the keeper itself is left unchanged.
     */
    private fun replaceKeeperSource(keeper: PlayKeeperState, sourceData: Source, switchToPip: Boolean) {
        if (keeper.source != sourceData) {
            if (autoPipEnabled && switchToPip) {
                startInAppPip(sourceData)
            } else {
                keeper.source = sourceData
                currentHolder = PlayKeeper(sourceData, keeper)
            }
        }
    }

    /**
     * Makes sourceData the suspended source. It returns early when sourceData is already
     * suspended, and otherwise clears the previous suspended source, releasing its player. job and
     * keepJob are children of scope's job. runJob watches for playback end. keepRunJob waits until
     * the pause reason is null and resumes playback if the source has not ended. Each completion
     * handler clears the suspended state only while that state still owns its job.
     */
    private fun startPlayerForSource(sourceData: Source, keepPlaying: Boolean) {
        if (sourceData == suspendedSource?.videoSource) return

        clearSuspended()

        val job = Job(scope.coroutineContext.job)
        val keepJob = if (autoPipEnabled && keepPlaying) {
            Job(scope.coroutineContext.job)
        } else {
            null
        }
        val pauseReason = MutableStateFlow<PauseReason?>(null)
        val newHolder = SuspendedSourceState(
            sourceData,
            job,
            keepJob,
            pauseReason.asStateFlow(),
            SystemClock.elapsedRealtime(),
        )
        // Clearing the pause reason and calling play together restores playback exactly as it was
        // before the pause.
        val resume: () -> Unit = {
            pauseReason.value = null
            sourceData.player.value.play()
        }
        // Shared between the two watchers. It makes sure keepJob is cancelled only once and stops
        // keepRunJob from resuming a source that has already ended.
        var released = false

        val runJob = scope.launch(job, CoroutineStart.LAZY) {
            sourceData.playbackState.first { it is EndedState }
            if (!released) {
                released = true
                keepJob?.cancel()
            }
        }
        // The handler fires on normal end and on cancellation, for example from clearSuspended.
        // The job check stops an older watcher from clearing a newer suspended source that
        // replaced it.
        runJob.invokeOnCompletion {
            if (suspendedSource?.job == job) clearSuspended()
        }
        val keepRunJob = if (keepJob != null) {
            scope.launch(keepJob, CoroutineStart.LAZY) {
                newHolder.videoState.first { it == null }
                if (!released && runJob.isActive) resume()
            }.also {
                it.invokeOnCompletion {
                    if (suspendedSource?.parentJob == keepJob) clearSuspended()
                }
            }
        } else {
            null
        }
        // Both jobs were created lazily so that their completion handlers are attached before they
        // can run. They are started only now.
        keepRunJob?.start()
        runJob.start()
        setSuspendedSource(newHolder)
    }

    /**
     * Does nothing when the view already shows this Source. Otherwise it assigns the Source and
     * makes the view current, as InAppPip for IN_APP_PIP mode and as RegularPip for every other
     * mode. Callers publish afterwards with syncCurrentHolder.
     */
    private fun setViewHolder(sourceData: Source, view: VideoViewState) {
        if (view.source.value != sourceData) {
            view.source.value = sourceData
            currentHolder = when (view.mode) {
                VkVideoViewMode.IN_APP_PIP -> InAppPip(sourceData, view)

                else -> RegularPip(sourceData, view)
            }
        }
    }

    /**
     * Clearing resets currentHolder only while it is a Suspended, so a view or keeper that
     * became current is kept.
     */
    private fun setSuspendedSource(
        holder: SuspendedSourceState?
    ) {
        // Assigning the same holder again is a no-op. A non-null holder replaces currentHolder
        // whatever kind it was.
        if (suspendedSource != holder) {
            if (holder == null) {
                if (currentHolder is Suspended) {
                    currentHolder = null
                }
            } else {
                currentHolder = Suspended(holder)
            }
            suspendedSource = holder
        }
    }

    /**
     * Given to every VideoViewState as its start callback. Views without a vid, or not connected,
     * are ignored. If the view is already current, its player is reused where possible: the start
     * is simply resumed or re-seeked instead of rebuilt. Every other case goes through
     * startViewSource.
     */
    fun submitStartRequest(view: VideoViewState, linkInfo: StartRequest) {
        val startPositionMs = linkInfo.startPositionMs
        val vid = view.unit.vid ?: return
        val views = viewsByVid[vid]?.views ?: emptyList()
        if (!views.contains(view)) {
            return
        }
        val holder = currentHolder?.presenterHost()
        if (holder != null && holder.view == view) {
            when (val player = holder.getState().player.value) {
                is PreparingStage -> {
                    when (val preparingState = player.preparingState.value) {
                        // A stage still loading or already loaded is told to play, and it receives
                        // the requested start position.
                        PrepareLoading, PrepareLoaded -> {
                            player.play()
                            player.startPositionMs = startPositionMs
                        }

                        is PrepareFailed -> startViewSource(view, linkInfo)

                        PrepareReleased -> {
                            val message = "try start $linkInfo fail - preparing state is $preparingState"
                            CrashReporter.report(IllegalStateException(message))
                            logError(message)
                        }
                    }
                }

                is VideoPlayer -> {
                    when (val playerState = player.playerState.value) {
                        is ActiveState -> if (!playerState.playWhenReady) player.play()

                        // Idle and ended players are played and then sought, so an ended video
                        // restarts at startPositionMs.
                        IdleState, is EndedState -> player.play()

                        ErrorState -> {
                            val message = "try start $linkInfo fail - player state is $playerState"
                            CrashReporter.report(IllegalStateException(message))
                            logError(message)
                            return
                        }
                    }
                    // Reached for every non-error state, so a player already playing with
                    // playWhenReady only jumps to startPositionMs.
                    player.seekTo(startPositionMs)
                }
            }
            return
        }
        startViewSource(view, linkInfo)
    }

    /**
     * Picks a source for a connected view. The order is: casting, an existing source on the view,
     * a keeper with the same vid, the suspended source for that vid, the source of the container's
     * active view, and finally a new PreparingStage. Unless it returns early, it ends with
     * syncCurrentHolder.
     */
    private fun startViewSource(
        view: VideoViewState, startMarker: PlaybackLinkMarker
    ) {
        val unit = view.unit
        val mode = view.mode
        val videoContext = view.videoContext
        val viewSource = view.source
        val vid = unit.vid
        val castSession = castSession
        val castRunning = castSession.isReady()

        if (vid == null) {
            AppHelpers.getDiagnostics().logEvent(
                "VkVideo.Start.VidNull",
                source = describeVideo(videoContext, unit)
            )
            return
        }

        val container = viewsByVid[vid]
        if (container != null && container.views.contains(view)) {
            // While a cast session is ready, local playback pauses with START_ON_CAST_RUNNING and
            // the unit is bound to the cast session instead.
            if (castRunning) {
                currentHolder?.getState()?.player?.value?.pause(PauseReason.START_ON_CAST_RUNNING)
                castSession.bind(unit)
                return
            }
            val currentSource = viewSource.value
            if (currentSource != null) {
                // A view that already has a source must be the current one, otherwise the start is
                // refused.
                if (currentHolder?.presenterHost()?.view != view) {
                    logError("start view with source $view is not current $currentHolder")
                    return
                }
                when (val player = currentSource.player.value) {
                    is PreparingStage -> {
                        when (player.preparingState.value) {
                            PrepareReleased, PrepareLoading, PrepareLoaded -> Unit

                            is PrepareFailed -> {
                                // The view's source is cleared before the failed player is
                                // released. setViewHolder then sees a change, because null differs
                                // from the new Source, and reassigns currentHolder.
                                viewSource.value = null
                                player.release()
                                val preparingStage = PreparingStage(
                                    this, unit, view.videoContext, startMarker, view.recentlyWatchedOnStartAction
                                )
                                setViewHolder(preparingStage.sourceData, view)
                                syncCurrentHolder()
                                preparingStage.start()
                            }
                        }
                    }

                    is VideoPlayer -> Unit
                }
                return
            }
            // Linear scan; the first keeper found with this vid wins. HashSet order is
            // unspecified, so with several matching keepers the choice is arbitrary.
            var holder: PlayKeeperState? = null
            for (keeper in keepers) {
                val source = keeper.source
                if (source?.unit?.vid == vid) {
                    holder = keeper
                    break
                }
            }
            val keeperSource = holder?.source
            if (holder != null && keeperSource != null) {
                // releaseKeeper sets keeper.source to null before releaseAll runs. releaseAll
                // skips keepers without a source, so the player taken into keeperSource survives
                // and is moved to the view.
                releaseKeeper(holder)
                releaseAll()
                setViewHolder(keeperSource, view)
                keeperSource.player.value.play()
            } else {
                // takeSuspendedSource cancels the suspended jobs and clears the state without
                // releasing the player. The clearSuspended inside releaseAll then has nothing to
                // release, and the player is handed on.
                val suspended = takeSuspendedSource(setOf(vid))
                if (suspended != null) {
                    releaseAll()
                    setViewHolder(suspended, view)
                    suspended.player.value.play()
                } else {
                    // The active view should be the current holder's view. A mismatch is only
                    // logged, and the start carries on.
                    val activeView = container.activeView()
                    if (activeView != null) {
                        if (activeView != currentHolder?.presenterHost()?.view) {
                            logError(
                                "start view current view state inconsistency, expected $activeView, found $currentHolder"
                            )
                        }
                    }
                    if (activeView == view) {
                        viewSource.value?.player?.value?.play()
                    } else if (activeView != null) {
                        // The source is taken over only when the new view is not in-app PiP and
                        // either the active view is in-app PiP, the new view is preferred, or the
                        // active view is not preferred. For example, when the active view is a
                        // preferred regular view and the new view is not preferred, nothing
                        // changes.
                        if (
                            mode != VkVideoViewMode.IN_APP_PIP &&
                            (activeView.mode == VkVideoViewMode.IN_APP_PIP || view.isPreferred || !activeView.isPreferred)
                        ) {
                            val sourceData = activeView.source.value
                            // Unlinking the active view first keeps its player out of releaseAll,
                            // so the same player continues in the new view.
                            releaseView(activeView)
                            releaseAll()
                            if (sourceData != null) {
                                setViewHolder(sourceData, view)
                                sourceData.player.value.play()
                            } else {
                                logError("start view current taken null source from view $activeView")
                                releaseView(view)
                            }
                        }
                    } else {
                        // The new stage is not attached to any view or keeper until setViewHolder,
                        // so releaseAll does not touch it.
                        val preparingStage = PreparingStage(
                            this, unit, view.videoContext, startMarker, view.recentlyWatchedOnStartAction
                        )
                        preparingStage.start()
                        releaseAll()
                        setViewHolder(preparingStage.sourceData, view)
                    }
                }
            }
            syncCurrentHolder()
        } else {
            logError("start view fail - not connected $view")
            // The value records whether a container existed for the vid at all, which separates an
            // unknown vid from a view missing from its container.
            AppHelpers.getDiagnostics().logEvent(
                "VkVideo.StartViewNotConnected",
                source = describeVideo(videoContext, unit) + "," + view.id + "," + mode,
                value = (container != null).toString()
            )
        }
    }

    /**
     * Opens the unit in a new in-app PiP view. If the current in-app PiP already shows the same
     * vid, its session is finished and nothing new starts. Otherwise every other source is
     * released, the PiP view is created and published, and only then is the preparation started.
     */
    fun startVideo(
        unit: PostUnit,
        videoContext: VideoContext,
        recentlyWatchedOnStartAction: VkVideoRecentlyWatchedOnStartAction,
    ) {
        if (unit.vid == null) return
        val otherHolder = currentHolder

        if (otherHolder is InAppPip) {
            val pipView = otherHolder.view
            if (pipView.unit.vid == unit.vid) {
                pipView.scope.launch {
                    pipView.inAppPipSession?.finish()
                }
                return
            }
        }

        val preparingStage = PreparingStage(
            this, unit, videoContext, NoPlaybackLink, recentlyWatchedOnStartAction
        )
        releaseAll()
        startInAppPip(preparingStage.sourceData)
        syncCurrentHolder()
        preparingStage.start()
    }

    /**
     * Returns the suspended Source only when its vid is in set. In that case it cancels both jobs
     * and clears the suspended state, leaving the player alive for the caller. A currentHolder
     * that is not the matching Suspended is only logged. For example, with set {"v1"} and a
     * suspended source for "v2", it returns null and changes nothing.
     */
    private fun takeSuspendedSource(set: Set<String>): Source? {
        val suspended = suspendedSource
        var sourceData: Source? = null
        if (suspended != null) {
            val suspendedSourceData = suspended.videoSource
            val otherSuspended = currentHolder
            if (otherSuspended == null) {
                logError("takeSourceFromSuspended inconsistency currentSourceHolder null")
            } else if (otherSuspended !is Suspended) {
                logError("takeSourceFromSuspended inconsistency currentSourceHolder wrong class $otherSuspended")
            } else if (suspended !== otherSuspended.holder) {
                logError(
                    "takeSourceFromSuspended inconsistency currentSourceHolder state, expected $suspended, found ${otherSuspended.holder}"
                )
            }
            if (suspendedSourceData.unit.vid in set) {
                val cause = CancellationException("takeSourceFromSuspended $set")
                suspended.job.cancel(cause)
                suspended.parentJob?.cancel(cause)
                setSuspendedSource(null)
                sourceData = suspendedSourceData
            }
        }
        return sourceData
    }

    /**
     * Any suspended source present when this is called is logged, and its player is released.
     * suspendedSource itself stays set.
     */
    fun checkSuspendedSingleSource() {
        val suspended = suspendedSource ?: return
        val sourceData = suspended.videoSource ?: return
        logError("suspended single source violation $suspended")
        sourceData.player.value.release()
    }

    /**
     * Both comparisons use equality of Source and only log; callers get no result.
     */
    private fun checkConsistency(label: Any, sourceData: Source) {
        if (currentHolder?.getState() != sourceData) {
            logError("$label inconsistency with currentSourceHolder $sourceData / ${currentHolder?.getState()}")
        }
        if (sourceHolderState.value?.sourceHolder?.getState() != sourceData) {
            logError(
                "$label inconsistency with state $sourceData / ${sourceHolderState.value?.sourceHolder?.getState()}"
            )
        }
    }

    /**
     * Releases the player of every connected view and every keeper, unlinks them, and then clears
     * the suspended source. It iterates over copies of the map and the view lists. A source
     * unlinked before this call is not released.
     */
    private fun releaseAll() {
        viewsByVid.toMap().values.forEach { container ->
            container.views.toList().forEach { view ->
                view.source.value?.player?.value?.release()
                releaseView(view)
            }
        }
        keepers.forEach { keeper ->
            keeper.source?.player?.value?.release()
            releaseKeeper(keeper)
        }
        clearSuspended()
    }

    /**
     * Unlinks the holder. Only the Suspended case also releases its player, through
     * clearSuspended. Callers release the other players themselves.
     */
    private fun releaseHolder(holder: VideoContainer) {
        when (holder) {
            is Suspended -> clearSuspended()
            is VideoPresenterHost -> releaseView(holder.view)
            is PlayKeeper -> releaseKeeper(holder.playKeeper)
        }
    }

    /**
     * Does nothing for an empty keeper. currentHolder is cleared only when it is the PlayKeeper
     * wrapping this keeper.
     */
    private fun releaseKeeper(keeper: PlayKeeperState) {
        if (keeper.source != null) {
            keeper.source = null
            val otherHolder = currentHolder as? PlayKeeper
            if (otherHolder?.playKeeper == keeper) {
                currentHolder = null
            }
        }
    }

    /**
     * Does nothing for a view without a source. currentHolder is cleared only when its presenter
     * host is this view.
     */
    private fun releaseView(view: VideoViewState) {
        if (view.source.value != null) {
            view.source.value = null
            val otherHolder = currentHolder?.presenterHost()
            if (
                otherHolder != null &&
                otherHolder.view == view
            ) {
                currentHolder = null
            }
        }
    }

    /**
     * Both jobs get the same cancellation cause. The player is released before
     * setSuspendedSource(null), which resets currentHolder only when it is still a Suspended.
     */
    private fun clearSuspended() {
        val suspended = suspendedSource
        if (suspended != null) {
            val cause = CancellationException("clearSuspended")
            suspended.job.cancel(cause)
            suspended.parentJob?.cancel(cause)
            suspended.videoSource.player.value.release()
            setSuspendedSource(null)
        }
    }

    /**
     * Connects a non-PiP view. When the current in-app PiP shows the same vid and the new view is
     * not PIP_SCREEN, the PiP is first asked to hide. The call waits, under pipSessionMutex, up to
     * 300 ms for the session state to reach HIDE, and connects afterwards. Views already connected
     * and IN_APP_PIP views are rejected with a log.
     */
    internal suspend fun connectAnimatedClosingInAppPip(view: VideoViewState) {
        val id = view.id
        val vid = view.unit.vid ?: return
        val views = viewsByVid[vid]?.views
        if ((views ?: emptyList()).contains(view)) {
            logError("connectAnimatedClosingInAppPip[$id]: view already connected $view")
            return
        }
        val mode = view.mode
        if (mode == VkVideoViewMode.IN_APP_PIP) {
            logError("connectAnimatedClosingInAppPip[$id]: in app pip unexpected $view")
            return
        }
        val inAppPip = currentHolder as? InAppPip
        var waitedForClosing = false
        if (mode != VkVideoViewMode.PIP_SCREEN && inAppPip != null) {
            val pipView = inAppPip.view
            val session = pipView.inAppPipSession
            if (session == null) {
                logError("connectAnimatedClosingInAppPip[$id]: inAppPipSession null")
            } else if (pipView.unit.vid == vid) {
                pipSessionMutex.withLock {
                    waitedForClosing = true
                    try {
                        // Only a null state becomes HIDE; an existing non-null value stays. If it
                        // never reaches HIDE, the timeout below ends the wait.
                        session.state.update { state -> state ?: InAppPipVisibility.HIDE }
                        // withTimeoutOrNull returns null instead of throwing, so after at most 300
                        // ms the connect goes ahead even if the PiP never hid.
                        withTimeoutOrNull(300L) {
                            session.state.first { it == InAppPipVisibility.HIDE }
                        }
                    } catch (e: Exception) {
                        // If the wait failed because the caller was cancelled, the session is
                        // finished so that the PiP is not left half-hidden.
                        if (!currentCoroutineContext().isActive) {
                            session.finish()
                        }
                        throw e
                    }
                }
                // Catches a cancellation that arrived while the lock was held or being released,
                // and finishes the session before rethrowing.
                try {
                    currentCoroutineContext().ensureActive()
                } catch (e: CancellationException) {
                    session.finish()
                    throw e
                }
            }
        }
        view.connect(true)
        // After a wait, the PiP session is finished only if that same InAppPip is still the
        // current holder.
        if (waitedForClosing) {
            val isCurrentView = currentHolder?.presenterHost()?.view == view
            if (currentHolder == inAppPip && inAppPip != null) {
                inAppPip.view.inAppPipSession?.finish()
            }
        }
    }

    /**
     * Builds a player for a resolved source: VkPlayerWrapper inside VkPlayerSource for Remote, and
     * ExoPlayerWrapper for Downloaded. An ok_stream unit with a non-VideoStream context is only
     * logged. Every player gets a watcher that raises the error alert on ErrorState. Non-stream
     * players also cancel pendingJob, read when the coroutine runs, once they are active with
     * playWhenReady.
     */
    private fun createSource(
        unit: PostUnit, videoContext: VideoContext, sourceResult: EventMarker
    ): VideoPlayer {
        val type = unit.type
        if (type == MediaType.ok_stream && videoContext !is VideoStream) {
            logError("createSource VideoStreamWrongContext $videoContext, vid=${unit.vid}")
            AppHelpers.getDiagnostics().logEvent(
                "VkVideo.VideoStreamWrongContext",
                source = videoContext.toString()
            )
        }
        val counter = sourceCounter
        sourceCounter = counter + 1
        return when (sourceResult) {
            is Remote -> {
                val videoSource = sourceResult.videoSource
                val okPlayer = Kd.k_2(context.applicationContext, X8.e_2(8), ee.e_2.l, Nd.g_2())
                val playerWrapper = VkPlayerWrapper(
                    counter, videoContext, unit, videoSource, videoInteractor, okPlayer, context
                )
                val player = VkPlayerSource(unit, playerWrapper)
                scope.launch {
                    player.playerState.first { it == ErrorState }
                    showErrorToast(this@VkGlobalState)
                }
                // Stream players return here, skipping the pendingJob wiring.
                if (player.currentUnit().type == MediaType.ok_stream) return player
                scope.launch {
                    pendingJob?.let { awaitPlayerStateAndCancel(this@VkGlobalState, player, it) }
                }
                player
            }

            is Downloaded -> {
                val player = ExoPlayerWrapper(
                    counter,
                    videoContext,
                    unit,
                    sourceResult.videoEntity,
                    sourceResult.downloadEntity,
                    videoInteractor,
                    AppHelpers.getAppHolder().profileInteractor,
                    appDatabase,
                    context
                )
                scope.launch {
                    player.playerState.first { it == ErrorState }
                    showErrorToast(this@VkGlobalState)
                }
                if (player.currentUnit().type == MediaType.ok_stream) return player
                scope.launch {
                    pendingJob?.let { awaitPlayerStateAndCancel(this@VkGlobalState, player, it) }
                }
                player
            }
        }
    }

    /**
     * Returns a Downloaded source only when the unit has an id, the database has a SUCCESS
     * download with a non-null path, and that file exists. The query runs on Dispatchers.IO. A
     * missing row or a non-SUCCESS row returns null without logging.
     */
    private suspend fun findDownloadedSource(unit: PostUnit): Downloaded? {
        val id = unit.id ?: return null
        val downloadedVideoPair = withContext(Dispatchers.IO) {
            appDatabase.downloadFileDao().findWithVideo(id)
        }
        if (downloadedVideoPair != null && downloadedVideoPair.second.state == DownloadState.SUCCESS) {
            val file = downloadedVideoPair.second.path?.let { File(it) }
            if (file != null) {
                if (file.exists()) {
                    val downloaded = Downloaded(downloadedVideoPair.first, downloadedVideoPair.second)
                    AppHelpers.getDiagnostics().logEvent(
                        "VkVideo.Downloaded.Start.Ok", source = unit.id ?: ""
                    )
                    return downloaded
                }
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.Downloaded.Start.FileNotFound", source = unit.id ?: ""
                )
                return null
            } else {
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.Downloaded.Start.FileNull", source = unit.id ?: ""
                )
            }
        }
        return null
    }

    private fun getLifecycleState(): Lifecycle.State = lifecycleOwner.lifecycle.currentState

    /**
     * Returns a screen-width rect at the video's aspect ratio. The height-to-width ratio comes
     * from the unit, and from the player's videoSize when the unit width is 0. For example, a
     * 1920×1080 unit gives a ratio of 0.5625, so a screen width of 1080 gives Rect(0, 0, 1080,
     * 607). With no usable ratio, the shared empty rect is returned.
     */
    private fun computeRectFromSize(
        unit: PostUnit,
        player: VideoPlayer,
    ): Rect {
        val width = unit.width.takeIf { it != 0 }
        var ratio = if (width != null) {
            unit.height.toFloat() / width
        } else {
            0f
        }
        if (ratio == 0f) {
            val videoSize = player.videoSize.value
            if (videoSize != null) {
                if (videoSize.width > 0) {
                    ratio = videoSize.height.toFloat() / videoSize.width
                }
            }
        }
        return if (ratio > 0f) {
            val screenWidth = AppHelpers.getScreenMetrics().size.width
            Rect(0, 0, screenWidth, (screenWidth * ratio).toInt())
        } else {
            emptyRectLazy.value
        }
    }

    /**
     * PipSupport is preferred when it has been created and is non-null, and a lost activity counts
     * as false. Otherwise PipController is asked the same way. With neither, the answer is false.
     */
    private fun isInPipMode(): Boolean {
        val fromSupport: Boolean? = if (pipSupportLazy.isInitialized()) {
            pipSupportLazy.value?.let { support ->
                val activity = support.activityRef.get()
                activity != null && activity.isInPictureInPictureMode
            }
        } else {
            null
        }
        if (fromSupport != null) {
            return fromSupport
        }
        var fromController: Boolean? = null
        if (pipStateLazy.isInitialized()) {
            val controller = pipStateLazy.value
            if (controller != null) {
                val activity = controller.activityRef.get()
                fromController = activity?.isInPictureInPictureMode ?: false
            }
        }
        return fromController ?: false
    }

    /**
     * pendingPreviewSize is used only when its vid matches the unit, and it is not cleared here.
     * The new view gets the next viewCounter id, submitStartRequest as its start callback, and the
     * shared scope and cast session.
     */
    fun createView(
        videoContext: VideoContext,
        unit: PostUnit,
        mode: VkVideoViewMode,
        onSwitchToPip: PipNavigationAction,
        recentlyWatchedOnStartAction: VkVideoRecentlyWatchedOnStartAction,
        navController: NavController,
        inAppPipSession: InAppPipSessionImpl?,
    ): VideoViewState {
        val pending = pendingPreviewSize
        val previewSize = if (pending != null && pending.first == unit.vid) pending.second else null
        return VideoViewState(
            viewCounter++,
            this,
            videoContext,
            unit,
            mode,
            previewSize,
            inAppPipSession,
            onSwitchToPip,
            recentlyWatchedOnStartAction,
            ::submitStartRequest,
            castSession,
            navController,
            appDatabase,
            scope
        )
    }

    companion object {

        /**
         * Every log line carries the "[OkVideo]" tag and a "VkGlobalState:" prefix.
         */
        private fun logError(message: String) {
            Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: $message")
        }

        /**
         * The alert is emitted on the state's scope through the root interactor, with the generic
         * error string.
         */
        private fun showErrorToast(state: VkGlobalState) {
            state.scope.launch {
                AppHelpers.getAppHolder().rootInteractor.emitEvent(RootEvent.ShowAlert(state.context.getString(R.string.error), true))
            }
        }

        /**
         * Builds text such as "holder=Suspended,source=Exo/<state>"; null parts print as "null".
         */
        private fun describeHolder(holder: VideoContainer?): String {
            val str = when (holder) {
                is PlayKeeper -> "PlayKeeper"
                is Suspended -> "Suspended"
                is RegularPip -> "View.Regular"
                is InAppPip -> "View.InAppPip"
                null -> "null"
            }
            val sourceDescription = describeSource(holder?.getState()?.player?.value)
            val playbackState = holder?.getState()?.playbackState?.value
            return "holder=$str,source=$sourceDescription/$playbackState"
        }

        private fun describeSource(player: SourcePlayer?) = when (player) {
            is VkPlayerSource -> "OneVideo"
            is ExoPlayerWrapper -> "Exo"
            is PreparingStage -> "PreparingStart"
            null -> "null"
        }

        /**
         * The finally block cancels job once the player is active with playWhenReady, and also
         * when this wait itself is cancelled or fails.
         */
        private suspend fun awaitPlayerStateAndCancel(state: VkGlobalState, player: VideoPlayer, job: Job) {
            try {
                player.playerState.first { it is ActiveState && it.playWhenReady }
            } finally {
                job.cancel()
            }
        }

        /**
         * Compares the underlying player objects by reference, so wrappers built around the same
         * player match. Holders whose player is of a different kind do not match.
         */
        private fun isSameSource(holder: VideoContainer, player: VideoPlayer): Boolean {
            when (player) {
                is VkPlayerSource -> {
                    val current = holder.getState().player.value as? VkPlayerSource ?: return false
                    if (current.player !== player.player) return false
                }

                is ExoPlayerWrapper -> {
                    val current = holder.getState().player.value as? ExoPlayerWrapper ?: return false
                    if (current.player !== player.player) return false
                }
            }
            return true
        }

        /**
         * Only view holders can be refused. With NONE a view is never eligible, and with
         * NAVIGATE_TO_PIP_SCREEN_IF_NOT_FULLSCREEN it is eligible unless it is in fixed
         * fullscreen.
         */
        private fun isPipEligible(holder: VideoContainer): Boolean {
            return when (holder) {
                is VideoPresenterHost -> when (holder.view.onSwitchToPip) {
                    PipNavigationAction.NONE -> false
                    PipNavigationAction.NAVIGATE_TO_PIP_SCREEN_IF_NOT_FULLSCREEN ->
                        holder.view.mode != VkVideoViewMode.FULLSCREEN_FIXED_SCREEN
                }

                else -> true
            }
        }

        // Rect of the video inside the current view, used as the picture-in-picture source hint
        private fun computeVideoRect(state: VkGlobalState): Rect {
            val holder = state.currentHolder
            var rect: Rect? = null
            if (holder != null) {
                val player = holder.getState().player.value
                if (player is VideoPlayer) {
                    val view = holder.presenterHost()?.view
                    if (view != null) {
                        val layoutFlow = view.layoutInfo
                        val unit = view.unit
                        // videoBounds is the starting value. The layout branch below may refine or
                        // replace it.
                        rect = view.videoBounds.value
                        val layoutInfo = layoutFlow.value
                        if (layoutInfo != null) {
                            val videoSize = layoutInfo.videoSize
                            val containerSize = layoutInfo.containerSize
                            val videoWidth = videoSize.width
                            val videoWidthF = videoWidth.toFloat()
                            val scale = if (videoWidthF > 0f) {
                                containerSize.width / videoWidthF
                            } else {
                                1f
                            }
                            val videoHeight = videoSize.height
                            // Landscape or square video is scaled to the container width and
                            // centered vertically on the bounds. For example, a 1080×1920
                            // container, 1920×1080 video and bounds with top 400 and height 800
                            // give scale 0.5625 and a 1080×607 size. The top is 96 + 400 = 496, so
                            // the result is Rect(0, 496, 1080, 1103).
                            if (videoWidth >= videoHeight) {
                                val scaledWidth = (videoWidthF * scale).toInt()
                                val scaledHeight = (videoHeight * scale).toInt()
                                if (rect != null) {
                                    var top = (rect.height() - scaledHeight) / 2 + rect.top
                                    // Keeps the top inside the container. Whenever the bottom
                                    // would pass the container height, the rect is shifted up to
                                    // end exactly at it.
                                    if (top < 0) {
                                        top = 0
                                    }
                                    val bottom = top + scaledHeight
                                    val containerHeight = containerSize.height
                                    val verticalBounds = if (bottom > containerHeight) {
                                        (containerHeight - scaledHeight) to containerHeight
                                    } else {
                                        top to bottom
                                    }
                                    val rectTop = verticalBounds.first
                                    val rectBottom = verticalBounds.second
                                    val containerWidth = containerSize.width
                                    val centerX = containerWidth / 2
                                    val halfWidth = scaledWidth / 2
                                    rect = Rect(
                                        (centerX - halfWidth).coerceAtLeast(0),
                                        rectTop,
                                        (centerX + halfWidth).coerceAtMost(containerWidth),
                                        rectBottom
                                    )
                                } else {
                                    // Without bounds, the whole container is used.
                                    rect = Rect(0, 0, containerSize.width, containerSize.height)
                                }
                            } else {
                                // Portrait video is scaled to the container width. If it fits, it
                                // is centered vertically. Otherwise it is fitted to the container
                                // height and centered horizontally. For example, 1080×1920 video
                                // in a 1080×1200 container gives a fitted width of 675 and
                                // Rect(203, 0, 877, 1200).
                                val videoHeightF = videoHeight.toFloat()
                                val scaledHeight = (scale * videoHeightF).toInt()
                                val containerHeight = containerSize.height
                                if (scaledHeight <= containerHeight) {
                                    val centerY = containerHeight / 2
                                    val halfHeight = scaledHeight / 2
                                    rect = Rect(0, centerY - halfHeight, containerSize.width, centerY + halfHeight)
                                } else {
                                    val fittedWidth = (
                                        (if (videoHeightF > 0f) containerHeight / videoHeightF else 1f) * videoWidthF
                                        ).toInt()
                                    val centerX = containerSize.width / 2
                                    val halfWidth = fittedWidth / 2
                                    rect = Rect(centerX - halfWidth, 0, centerX + halfWidth, containerHeight)
                                }
                            }
                        } else if (rect == null) {
                            // Used only when there is neither layout info nor view bounds.
                            rect = state.computeRectFromSize(unit, player)
                        }
                    } else {
                        // Of the holders without a view, only a PlayKeeper gets a size-based rect.
                        // A Suspended holder falls through to the empty rect.
                        val keeperHolder = holder as? PlayKeeper
                        if (keeperHolder != null) {
                            rect = state.computeRectFromSize(keeperHolder.source.unit, player)
                        }
                    }
                }
            }
            return rect ?: state.emptyRectLazy.value
        }

        /**
         * Downloaded files take precedence. Otherwise a Remote source is built from
         * OkVideoSources.fromUnit. An exception or a null result becomes a failed Result, and each
         * outcome is logged to diagnostics.
         */
        private suspend fun resolveSource(state: VkGlobalState, unit: PostUnit): Result<EventMarker> = runCatching {
            state.findDownloadedSource(unit) ?: run {
                val created = runCatching { OkVideoSources.fromUnit(unit) }
                created.exceptionOrNull()?.let { e ->
                    AppHelpers.getDiagnostics().logEvent(
                        "VkVideo.CreateVideoSourceFail2",
                        source = unit.id ?: "",
                        value = describeError(e)
                    )
                }
                val videoSource = created.getOrThrow()
                if (videoSource == null) {
                    AppHelpers.getDiagnostics().logEvent("VkVideo.CreateVideoSourceNull2", source = unit.id ?: "")
                    throw Exception("Create video source null")
                }
                AppHelpers.getDiagnostics().logEvent("VkVideo.CreateVideoSourceOk2", source = unit.id ?: "")
                Remote(videoSource)
            }
        }

        /**
         * Shuts down the current holder for vid when its stream has ended. A holder that is not
         * actively playing is unlinked, published and released at once. An active one is awaited
         * until it leaves ActiveState. Any other vid is ignored.
         */
        private suspend fun killVideoStreamEnded(state: VkGlobalState, vid: String) {
            val holder = state.currentHolder
            val holderVid = holder?.getState()?.unit?.vid ?: ""
            val holderState = holder?.getState()?.playbackState?.value?.let { describePlaybackState(it) }
            AppHelpers.getDiagnostics().logEvent(
                "VkVideo.KillStreamEnded",
                source = vid,
                value = "$holderVid,$holderState"
            )
            if (holder == null || holder.getState().unit.vid != vid) {
                return
            }
            // The early branch releases the player after syncCurrentHolder, so the unlinked holder
            // has been published before its player goes away.
            val finalState = when (holder.getState().playbackState.value) {
                is PlaybackPreparing, IdleState, ErrorState, is EndedState -> {
                    state.releaseHolder(holder)
                    state.syncCurrentHolder()
                    holder.getState().player.value.release()
                    return
                }

                is ActiveState -> holder.getState().playbackState.first { it !is ActiveState }
            }
            // Only Idle, Ended and Error are expected here, and any other final state is logged.
            when (finalState) {
                IdleState, is EndedState, ErrorState -> Unit
                is PlaybackPreparing, is ActiveState ->
                    logError("killVideoStreamEnded wrong video final state $finalState")
            }
            // currentHolder is read again after the suspension, because another holder may have
            // become current during the wait.
            state.currentHolder?.takeIf { it.getState().unit.vid == vid }?.let { current ->
                state.releaseHolder(current)
                state.syncCurrentHolder()
                current.getState().player.value.release()
            }
        }

        /**
         * Collecting a hot flow never completes normally, which is why the return type is Nothing.
         */
        private suspend fun collectPipRequests(state: VkGlobalState): Nothing {
            PipEvents.requests.collect { inPip -> state.inPipState.value = inPip }
        }

        /**
         * Rebuilds the player for a refreshed unit at the old position and puts it into whichever
         * holder still owns the old player. The weak reference and isSameSource are checked again
         * after each suspension, so a player that was replaced or collected in the meantime stops
         * the recovery. If creating or starting the new player fails, the holder and both players
         * are released and an alert is shown.
         */
        private suspend fun tryRecoverAfterRefreshVideo(
            state: VkGlobalState,
            unit: PostUnit,
            reason: RecoverReason,
            playerRef: WeakReference<VkPlayerSource>,
        ) {
            val startTime = SystemClock.elapsedRealtime()
            val currentPlayer: () -> VkPlayerSource? = {
                playerRef.get()?.takeIf { player ->
                    state.currentHolder?.let { isSameSource(it, player) } == true
                }
            }
            if (currentPlayer() == null) {
                return
            }
            // The position is read after resolveSource completes, so it is as close as possible to
            // the moment of the swap.
            val (sourceResult, position) = coroutineScope {
                resolveSource(state, unit).getOrNull() to currentPlayer()?.positionMs()
            }
            if (sourceResult == null) {
                return
            }
            val oldPlayer = currentPlayer()
            if (oldPlayer == null) {
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.Recover.${reason.name}.PlayerLoss",
                    source = unit.id ?: ""
                )
                return
            }
            val oldUnit = oldPlayer.unit
            val holder = state.currentHolder?.takeIf { isSameSource(it, oldPlayer) } ?: return
            if (holder.getState().player.value != oldPlayer) {
                logError(
                    "tryRecoverAfterRefreshVideo current holder source inconsistency, expected $oldPlayer, holder ${holder.getState().player.value}"
                )
            }
            val newPlayer: VideoPlayer
            val playerFlow: MutableStateFlow<SourcePlayer>
            val sourceData: Source
            try {
                newPlayer = state.createSource(unit, holder.getState().videoContext, sourceResult)
                playerFlow = MutableStateFlow(newPlayer)
                sourceData = Source(oldPlayer.player.videoContext, oldUnit, newPlayer.playerState, playerFlow)
            } catch (e: Exception) {
                state.releaseHolder(holder)
                state.syncCurrentHolder()
                oldPlayer.release()
                showErrorToast(state)
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.Recover.${reason.name}.CreateSourceError",
                    value = describeError(e)
                )
                CrashReporter.report(e)
                logError("tryRecoverAfterRefreshVideo createSource error $e")
                return
            }
            // An unknown position starts the new player from 0.
            val startPositionMs = position ?: 0L
            try {
                when (newPlayer) {
                    is VkPlayerSource -> newPlayer.player.start(startPositionMs, null)
                    is ExoPlayerWrapper -> newPlayer.start(startPositionMs, null)
                }
            } catch (e: Exception) {
                oldPlayer.release()
                state.releaseHolder(holder)
                state.syncCurrentHolder()
                sourceData.player.value.release()
                showErrorToast(state)
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.Recover.${reason.name}.StartSourceError",
                    value = describeError(e)
                )
                CrashReporter.report(e)
                logError("tryRecoverAfterRefreshVideo start source error $e")
                return
            }
            // The old player is released only after the new one has started without error.
            oldPlayer.release()
            when (holder) {
                is VideoPresenterHost -> state.setViewHolder(sourceData, holder.view)

                is PlayKeeper -> state.replaceKeeperSource(holder.playKeeper, sourceData, false)

                is Suspended -> {
                    // Clearing first means that clearSuspended inside startPlayerForSource finds
                    // nothing, so it neither cancels the old jobs early nor releases the old
                    // player a second time.
                    state.setSuspendedSource(null)
                    val suspended = holder.holder
                    val keepJob = suspended.parentJob
                    val pauseReason = suspended.videoState.value
                    // A paused source stays paused with the same reason. It is stored with an
                    // already-completed job and no keep job, so no watcher coroutines run for it.
                    if (pauseReason != null) {
                        playerFlow.value.pause(pauseReason)
                        val finishedJob = Job().apply { complete() }
                        state.setSuspendedSource(
                            SuspendedSourceState(
                                sourceData,
                                finishedJob,
                                null,
                                MutableStateFlow(pauseReason).asStateFlow(),
                                SystemClock.elapsedRealtime()
                            )
                        )
                    } else {
                        // Without a pause reason, the new source is suspended again with new
                        // watchers. Keep-playing applies only if the old keep job was still
                        // active.
                        state.startPlayerForSource(sourceData, keepJob != null && keepJob.isActive)
                    }
                    val cause = CancellationException("source replaced")
                    suspended.job.cancel(cause)
                    keepJob?.cancel(cause)
                }
            }
            state.syncCurrentHolder()
            // The value tells whether the refresh changed the unit URL. The label carries the
            // elapsed milliseconds.
            AppHelpers.getDiagnostics().logEvent(
                "VkVideo.Recover.${reason.name}.Ok",
                label = SystemClock.elapsedRealtime() - startTime,
                source = unit.id ?: "",
                value = (oldUnit.url != unit.url).toString()
            )
        }

        /**
         * The player is released and logged, but the keeper keeps its source reference.
         */
        private fun checkKeeperSingleSource(keeper: PlayKeeperState) {
            val sourceData = keeper.source ?: return
            logError("keeper single source violation $keeper")
            sourceData.player.value.release()
        }

        /**
         * The player is released and logged, but the view keeps its source value.
         */
        private fun checkViewSingleSource(view: VideoViewState) {
            val sourceData = view.source.value ?: return
            logError("view single source violation $view")
            sourceData.player.value.release()
        }

        /**
         * Retries checkAccess on RequestRetry until a request starts. It awaits any in-flight
         * result only to log it; cancellation is rethrown. The decision then rests on the database
         * entity: if that entity is missing or not playable, the current holder for vid is
         * released on the main dispatcher.
         */
        private suspend fun checkAccessOnStart(
            state: VkGlobalState,
            vid: String,
            videoContext: VideoContext,
            unit: PostUnit,
            startMarker: PlaybackLinkMarker,
        ) {
            while (currentCoroutineContext().isActive) {
                when (val outcome = state.videoInteractor.checkAccess(vid)) {
                    is RequestStarted -> {
                        val inFlight = outcome.request.inFlight
                        if (inFlight != null) {
                            val result: Result<Boolean> = try {
                                inFlight.first.deferred.await()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                logError("checkAccessOnStart await error $e")
                                Result.failure(e)
                            }
                            result.onSuccess { hasAccess ->
                                AppHelpers.getDiagnostics().logEvent(
                                    "VkVideo.CheckAccessOnStart.Ok",
                                    source = describeVideo(videoContext, unit) + "," + startMarker,
                                    value = hasAccess.toString()
                                )
                            }
                            result.onFailure { e ->
                                AppHelpers.getDiagnostics().logEvent(
                                    "VkVideo.CheckAccessOnStart.Fail",
                                    source = describeVideo(videoContext, unit) + "," + startMarker,
                                    value = describeError(e)
                                )
                            }
                        }
                        break
                    }

                    RequestRetry -> continue
                }
            }
            // The entity is read after the access check, so it reflects whatever that request
            // stored.
            val entity = state.appDatabase.videoFileDao().findById(vid)
            if (entity == null) {
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.CheckAccessOnStart.NotFound",
                    source = describeVideo(videoContext, unit) + "," + startMarker
                )
            }
            if (entity == null || !isPlayable(entity)) {
                withContext(Dispatchers.Main) {
                    state.currentHolder?.takeIf { it.getState().unit.vid == vid }?.let { holder ->
                        state.releaseHolder(holder)
                        state.syncCurrentHolder()
                        holder.getState().player.value.release()
                    }
                }
            }
        }

        /**
         * Refreshes the stored entity through videoInteractor and returns the refreshed unit, or
         * null. A missing entity makes checkNotNull throw inside the try, so it ends up logged as
         * a failure, reported and returned as null.
         */
        internal suspend fun renewExpiredUrl(state: VkGlobalState, vid: String): PostUnit? {
            val entity = state.appDatabase.videoFileDao().findById(vid)
            val startTime = SystemClock.elapsedRealtime()
            try {
                checkNotNull(entity) { "refresh video VideoEntity not found $vid" }
                val unit = state.videoInteractor.refreshVideo(entity)
                if (unit == null) {
                    AppHelpers.getDiagnostics().logEvent(
                        "VkVideo.RenewExpiredUrlVideoNotFound",
                        label = SystemClock.elapsedRealtime() - startTime,
                        source = entity.serverId ?: ""
                    )
                } else {
                    AppHelpers.getDiagnostics().logEvent(
                        "VkVideo.RenewExpiredUrlOk",
                        label = SystemClock.elapsedRealtime() - startTime,
                        source = entity.serverId ?: ""
                    )
                }
                return unit
            } catch (e: Exception) {
                AppHelpers.getDiagnostics().logEvent(
                    "VkVideo.RenewExpiredUrlFail",
                    label = SystemClock.elapsedRealtime() - startTime,
                    source = entity?.serverId ?: "",
                    value = describeError(e)
                )
                CrashReporter.report(e)
                return null
            }
        }
    }

}

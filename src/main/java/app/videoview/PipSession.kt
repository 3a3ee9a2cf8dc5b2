/*
 * Holds the state of one video view for a post unit and, through the shared parent state, decides
 * which view owns the playback source for a vid. connect registers the view in the parent's
 * per-vid ConnectedViews. It may then pull a source from a detached entry, from the parent, or
 * from the view already showing that vid. It then starts a main-thread scope that holds a
 * keep-alive count, loads the thumbnail and mirrors the parent's current source into showPreview.
 * disconnect hands the source to a fallback view or back to the parent, cancels that scope and
 * unbinds the Android view, so each connect is meant to be followed by one disconnect.
 */
package app.videoview

import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.compose.ui.unit.IntSize
import app.cast2.PlayerController
import dispatchers.AppDispatchers
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import routes.VideoRoute
import thumbnails.Thumbnail
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.videoview.StartRequest
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode

/**
 * Implements View.OnLayoutChangeListener so the bound Android view can push its visible area into
 * layoutRect; mode fixes the fullscreen and picture-in-picture flags for the state's lifetime.
 */
class VideoViewState(
    val instanceId: Int,
    private val parent: VkGlobalState,
    val videoContext: VideoContext,
    val unit: PostUnit,
    val mode: VkVideoViewMode,
    state: IntSize?,
    val inAppPipSession: InAppPipSessionImpl?,
    val onSwitchToPip: PipNavigationAction,
    val recentlyWatchedOnStartAction: VkVideoRecentlyWatchedOnStartAction,
    val startRequestCallback: (VideoViewState, StartRequest) -> Unit,
    val cast: PlayerController,
    private val navController: NavController,
    private val db: AppDatabase,
    private val coroutineScope: CoroutineScope,
) : View.OnLayoutChangeListener, Y3.C_2, Y3.B_2 {
    /**
     * Held weakly; disconnect reads it to choose which binder unbinds the view.
     */
    var viewRef: WeakReference<View>? = null
    /**
     * Created by connect and cancelled by disconnect, so it is non-null only between the two.
     */
    private var connectedScope: CoroutineScope? = null
    /**
     * When connect already has a source, it resumes it and leaves the request open, so a later
     * connect may resume again. Without a source it sets autoStartRequestClosed before asking
     * startRequestCallback for an AUTO start, so that happens once.
     */
    var autoStartRequested = false
    var autoStartRequestClosed = false
    /**
     * Snapshot of the attached source's player state, set in connect and kept current by a
     * collector it launches.
     */
    private var playerState: PlayerState? = null

    val source = MutableStateFlow<Source?>(null)

    /**
     * Example: with no current source in the parent, or one for another vid, this starts true; for
     * the same vid with a PlayerStatus it starts false.
     */
    var showPreview by mutableStateOf(
        parent.currentSource.flow.value.let {
            it == null || needsPreview(it.unit, it.playerState.value)
        }
    )
    /**
     * Only the initial value is derived from showPreview; later showPreview updates do not change
     * it.
     */
    var showPoster by mutableStateOf(!showPreview)
    var loading by mutableStateOf(false)
    var showControls by mutableStateOf(false)

    /**
     * PIP_SCREEN counts as fullscreen here while IN_APP_PIP does not; connect uses this when
     * deciding whether to take over another view's source.
     */
    val isFullscreen = mode == VkVideoViewMode.PIP_SCREEN ||
            mode == VkVideoViewMode.FULLSCREEN_FIXED_SCREEN ||
            mode == VkVideoViewMode.FULLSCREEN
    val isNotPip = !(mode == VkVideoViewMode.PIP_SCREEN || mode == VkVideoViewMode.IN_APP_PIP)

    // Only present outside of picture-in-picture modes
    val settingsMenuVisible: MutableState<Boolean>? = if (isNotPip) mutableStateOf(false) else null
    var isSeeking by mutableStateOf(false)
    val qualityMenuVisible: MutableState<Boolean>? = if (isNotPip) mutableStateOf(false) else null

    var thumbnail by mutableStateOf<Thumbnail?>(null)
    /**
     * Seeded from the constructor size and exposed read-only through sessionStateFlow.
     */
    private val sessionState = MutableStateFlow(state)
    val sessionStateFlow = sessionState.asStateFlow()
    var playbackError by mutableStateOf<Any?>(null)
    var selectedQuality by mutableStateOf<Any?>(null)
    /**
     * Number of keepAlive calls still suspended; connect's scope adds one, which is removed when
     * that scope is cancelled.
     */
    private val keepAliveCount = MutableStateFlow(0)
    val defaultOptions = P4.n(13)
    val layoutRect = MutableStateFlow<Rect?>(null)
    val layoutRectFlow = layoutRect.asStateFlow()
    private val videoSize = MutableStateFlow<Any?>(null)
    val videoSizeFlow = videoSize.asStateFlow()
    private val connected = MutableStateFlow(false)
    val isConnected = connected.asStateFlow()
    var duration by mutableStateOf<Any?>(null)
    var position by mutableStateOf<Any?>(null)
    var isInteracting by mutableStateOf(false)

    // Blog server id of an OK stream, resolved in the background
    val streamBlogServerId: MutableStateFlow<String?>? = if (unit.type == MediaType.ok_stream) {
        // A null vid leaves the field null, as for other media types. The lookup runs
        // asynchronously, so the value stays null until it completes, and
        // openFullscreenDestinationFromInAppPip then queries the database itself.
        unit.vid?.let { vid ->
            MutableStateFlow<String?>(null).also { flow ->
                coroutineScope.launch(AppDispatchers.io) {
                    flow.value = db.videoStreamDao().findBlogServerId(vid)
                }
            }
        }
    } else {
        null
    }

    /**
     * Created lazily without synchronization, so both binders are only to be reached from one
     * thread; disconnect picks the one matching the view's class.
     */
    private val okViewBinder by lazy(LazyThreadSafetyMode.NONE) { OkVideoViewBinder(this) }
    private val exoViewBinder by lazy(LazyThreadSafetyMode.NONE) { ExoPlayerViewBinder(this) }
    /**
     * No replay, so an event emitted while nobody collects is not delivered later.
     */
    private val eventsSource = MutableSharedFlow<Any>()
    val events = eventsSource.asSharedFlow()

    /**
     * Emits once: after filtering only true values remain, so distinctUntilChanged passes just the
     * first. In IN_APP_PIP the forced true fires onReady at once without waiting for the host;
     * collection then suspends until the caller is cancelled.
     */
    internal suspend fun awaitReady(host: PlayerHost, onReady: suspend () -> Unit) {
        val readyFlow = host.session.readyState.filterNotNull()
        val forcedFlow: Flow<Boolean> =
            if (mode == VkVideoViewMode.IN_APP_PIP) flowOf(true) else emptyFlow()
        merge(readyFlow, forcedFlow)
            .filter { it }
            .distinctUntilChanged()
            .collect { onReady() }
    }

    /**
     * The thumbnail is built on the computation dispatcher, and the Compose state is assigned back
     * on the caller's context, the main thread when launched from connect.
     */
    internal suspend fun loadThumbnail() {
        val loaded = withContext(AppDispatchers.computation) {
            videoContext.createThumbnail(unit)
        }
        thumbnail = loaded
    }

    fun connect(force: Boolean) {
        val vid = unit.vid
        if (vid != null) {
            // The per-vid entry is created by the first view to connect; a second connect of the
            // same view is only logged, and no source moves.
            val views = parent.connectedViews.computeIfAbsent(vid) { ConnectedViews() }
            if (views.views.contains(this)) {
                Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: connect view $this already connected $views")
            } else {
                views.views.add(this)
                // A source is sought only when force is set and this view has none, in this order:
                // a matching detached source, a source the parent hands over, then the view
                // currently showing the vid.
                if (force) {
                    if (source.value == null) {
                        val detached = parent.detachedSources.firstOrNull { it.source?.unit?.vid == vid }
                        val detachedSource = detached?.source
                        if (detachedSource != null) {
                            // The entry leaves the detached list before its source is attached, so
                            // it cannot be picked twice.
                            parent.removeDetached(detached)
                            parent.attachSource(detachedSource, this)
                        } else {
                            val taken = parent.takeSource(setOf(vid))
                            if (taken != null) {
                                parent.attachSource(taken, this)
                            } else {
                                val current = views.currentView()
                                if (current != null) {
                                    // An IN_APP_PIP view never takes over. Other views take over
                                    // when the current one is in-app PiP, when this one is
                                    // fullscreen, or when the current one is not. Example: an
                                    // inline view cannot take from a fullscreen one, but a
                                    // fullscreen view can take from an inline one.
                                    if (mode != VkVideoViewMode.IN_APP_PIP &&
                                        (current.mode == VkVideoViewMode.IN_APP_PIP || isFullscreen || !current.isFullscreen)
                                    ) {
                                        val currentSource = current.source.value
                                        // The current view is released before its source is
                                        // attached here, so the two views never share it.
                                        parent.releaseView(current)
                                        if (currentSource != null) {
                                            parent.attachSource(currentSource, this)
                                        } else {
                                            Log.println(
                                                Log.ERROR,
                                                "[OkVideo]",
                                                "VkGlobalState: connect view current taken null source from view $current"
                                            )
                                            // The takeover found no source, so this view is
                                            // released instead of staying half-attached.
                                            parent.releaseView(this)
                                        }
                                    }
                                }
                            }
                        }
                        // The parent is notified and synced only if one of the branches actually
                        // attached a source.
                        val newSource = source.value
                        if (newSource != null) {
                            parent.notifyChanged()
                            parent.syncSource(this, newSource)
                        }
                    } else {
                        Log.println(
                            Log.ERROR,
                            "[OkVideo]",
                            "VkGlobalState: connect view $this source not null ${source.value}"
                        )
                    }
                }
            }
        }
        // Runs on every call, including a null vid or a duplicate connect.
        connected.value = true
        val value = source.value
        playerState = value?.playerState?.value
        // A still-active scope means connect ran twice without a disconnect. It is logged and
        // cancelled, and connectedScope is then replaced.
        if (connectedScope?.isActive == true) {
            Log.println(
                Log.ERROR,
                "[OkVideo]",
                "[$instanceId]VkVideoViewState: connected scope active $connectedScope |${describe()}|"
            )
            connectedScope?.cancel()
        }
        // SupervisorJob keeps a failing child, such as the thumbnail load, from cancelling the
        // other collectors; Main.immediate runs them on the main thread, where Compose state is
        // written.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { keepAlive() }
        scope.launch { loadThumbnail() }
        scope.launch {
            // showPreview is recomputed every time the parent's current source changes.
            parent.currentSource.flow.collect { current ->
                showPreview = current == null || needsPreview(current.unit, current.playerState.value)
            }
        }
        scope.launch {
            source.collect { playerState = it?.playerState?.value }
        }
        connectedScope = scope
        if (autoStartRequested && !autoStartRequestClosed) {
            if (value != null) {
                resumeOnAutoStartIfNeeded(value)
                return
            }
            autoStartRequestClosed = true
            startRequestCallback.invoke(this, StartRequest.AUTO)
        }
    }

    /**
     * Reverses connect; when the view was registered and owned a source, ownership passes on
     * before the scope is cancelled.
     */
    fun disconnect() {
        val view = viewRef?.get()
        val connectedViews = parent.connectedViews
        val vid = unit.vid
        if (vid != null) {
            val views = connectedViews[vid]
            if (views != null) {
                val list = views.views
                // Source handover happens only if this view was actually registered; an empty
                // per-vid entry is dropped so the next connect recreates it.
                if (list.remove(this)) {
                    if (list.isEmpty()) {
                        connectedViews.remove(vid)
                    }
                    val value = source.value
                    if (value != null) {
                        // The parent is synced with this view's state while the view still holds
                        // the source, then the view is released.
                        parent.syncSource(this, value)
                        parent.releaseView(this)
                        // Another registered view for the same vid inherits the source. With none
                        // left, a detached entry covering the vid is stopped and resumed with it;
                        // otherwise any detached entry is closed and the parent keeps the source
                        // alive.
                        val next = views.fallbackView()
                        if (next == null) {
                            val detached = parent.detachedSources.firstOrNull { value.unit.vid in it.vids }
                            if (detached != null) {
                                parent.stopDetached(detached)
                                parent.resumeDetached(detached, value, true)
                            } else {
                                parent.closeDetached()
                                parent.keepSourceAlive(value, true)
                            }
                        } else {
                            parent.prepareView(next)
                            parent.attachSource(value, next)
                        }
                        parent.notifyChanged()
                    }
                    val currentView = parent.pipController?.currentEntry()?.view
                    if (this == currentView) {
                        Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: disconnect view is current")
                    }
                } else {
                    Log.println(Log.ERROR, "[OkVideo]", "VkGlobalState: disconnect view not found")
                }
            }
        }
        // Cancelling the scope ends keepAlive, the thumbnail load and both collectors started by
        // connect.
        connectedScope?.cancel()
        connectedScope = null
        // The view is unbound by its class; any other class is only logged.
        if (view != null) {
            when (view) {
                is OkVideoView -> okViewBinder.unbind(view)
                is PlayerView -> exoViewBinder.unbind(view)
                else -> Log.println(
                    Log.ERROR,
                    "[OkVideo]",
                    "[$instanceId]VkVideoViewState: disconnect: unknown view class $view |${describe()}|"
                )
            }
        }
        connected.value = false
    }

    // Keeps the active counter raised until the caller is cancelled
    suspend fun keepAlive(): Nothing {
        // The finally block runs on cancellation, so the count always drops back. Example: two
        // suspended calls give 2; cancelling one leaves 1.
        keepAliveCount.update { it + 1 }
        try {
            awaitCancellation()
        } finally {
            keepAliveCount.update { it - 1 }
        }
    }

    protected fun finalize() {}

    /**
     * Valid only in IN_APP_PIP; returns whether navigation happened. A null vid also closes the
     * in-app PiP.
     */
    fun openFullscreenDestinationFromInAppPip(): Boolean {
        if (mode != VkVideoViewMode.IN_APP_PIP) {
            Log.println(
                Log.ERROR,
                "[OkVideo]",
                "[$instanceId]VkVideoViewState: openFullscreenDestinationFromInAppPip wrong mode $mode |${describe()}|"
            )
            return false
        }
        val vid = unit.vid
        if (vid == null) {
            Log.println(
                Log.ERROR,
                "[OkVideo]",
                "[$instanceId]VkVideoViewState: openFullscreenDestinationFromInAppPip unit $unit vid null |${describe()}|"
            )
            parent.closeInAppPip()
            return false
        }
        if (unit.type == MediaType.ok_stream) {
            // The cached id is used when already resolved; otherwise the database is queried
            // directly on the calling thread, since this function does not suspend.
            val blogServerId = streamBlogServerId?.value ?: db.videoStreamDao().findBlogServerId(vid)
            if (blogServerId != null) {
                navController.navigate("VideoStream/$blogServerId")
                return true
            }
            Log.println(
                Log.ERROR,
                "[OkVideo]",
                "[$instanceId]VkVideoViewState: in app pip video stream blog null for $vid |${describe()}|"
            )
            return false
        }
        // Non-stream videos open the video route in FULLSCREEN_FIXED_SCREEN mode.
        navController.navigate(VideoRoute(videoContext, vid, VkVideoViewMode.FULLSCREEN_FIXED_SCREEN))
        return true
    }

    /**
     * Only called from connect while an auto-start is still open and a source exists.
     */
    private fun resumeOnAutoStartIfNeeded(sourceData: Source) {
        when (val player = sourceData.player.value) {
            is OkVideoPlayer -> when (val state = player.preparation.state.value) {
                // The OkVideoPlayer resumes when preparation is ready or idle and waits while
                // pending; a failure is reported instead.
                PrepareReady, PrepareIdle -> player.resume()
                is PreparePending -> Unit
                PrepareFailed -> {
                    val message = "resumeOnAutoStartIfNeeded fail - preparing state is $state"
                    ErrorReporter.report(IllegalStateException(message))
                    Log.println(
                        Log.ERROR,
                        "[OkVideo]",
                        "[$instanceId]VkVideoViewState: $message |${describe()}|"
                    )
                }
            }

            is ExoVideoPlayer -> {
                // Example: Ready with playWhenReady true means it is already playing, so no
                // resume; Ready with playWhenReady false, Idle and Ended all resume. Error is
                // reported and returns without resuming.
                val shouldResume = when (val state = player.playback.state.value) {
                    is PlayerStatusReady -> !state.playWhenReady
                    PlayerStatusIdle, is PlayerStatusEnded -> true
                    PlayerStatusError -> {
                        val message = "resumeOnAutoStartIfNeeded fail - player state is $state"
                        ErrorReporter.report(IllegalStateException(message))
                        Log.println(
                            Log.ERROR,
                            "[OkVideo]",
                            "[$instanceId]VkVideoViewState: $message |${describe()}|"
                        )
                        return
                    }
                }
                if (shouldResume) {
                    sourceData.player.value.resume()
                }
            }
        }
    }

    fun needsPreview(unit: PostUnit, state: PlayerState): Boolean {
        // A different vid always needs a preview; for the same vid only a state with no player
        // does.
        if (this.unit.vid != unit.vid) return true
        return when (state) {
            is NoPlayerState -> true
            is PlayerStatus -> false
        }
    }

    override fun toString(): String {
        return "[$instanceId]VkVideoViewState ${describe()}"
    }

    /**
     * Appended to every log line so the state's ownership and auto-start flags can be traced.
     */
    fun describe(): String {
        return "unitId=${unit.id}, vid=${unit.vid}, mode=$mode, source=${source.value}, showPreview=$showPreview, " +
                "autoStartRequested=$autoStartRequested, autoStartRequestClosed=$autoStartRequestClosed, " +
                "connectedScope=$connectedScope"
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The layout coordinates are ignored; the view's global visible rect is read instead. Rect
        // compares by coordinates, so the StateFlow does not emit again when the visible area is
        // unchanged.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        layoutRect.value = rect;
    }
}

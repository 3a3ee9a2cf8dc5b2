/*
 * Wraps one YouTube player view for one post unit and moves it between containers as the inline
 * and fullscreen screens take it. The view is built and initialized on the first getPlayerView
 * call. The player then calls back onReady, which cues the video at its stored position and builds
 * the UI controller; onStateChange and attach later install that controller's UI. onStateChange
 * records the state, saves or deletes the local position on pause or end, updates the shared
 * playing counter and logs start and stop events. Entering fullscreen publishes this holder in
 * fullScreenHolder and navigates to the video screen; exiting restores the window and layout, pops
 * back and attaches again.
 */
package to.telnetor.android.ui.youtube

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.background.InitTask
import to.telnetor.android.domain.interactors.CounterReference
import app.ui.helpers.AppHelpers
import model.LocalPositionAction
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.toolkit.concurrent.ThreadPool
import ru.pelraro.toolkit.diagnostics.Diagnostics
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.mobile.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController

/**
 * context is used only to build the player view; url supplies the video id, while fullscreen
 * events log unit.url instead.
 */
class YoutubePlayerHolder(
    context: Context,
    val url: String?,
    internal val unit: PostUnit
) :
    YouTubePlayerListener,
    FullscreenListener {
    /**
     * instanceCounter numbers each holder for log lines; fullScreenHolder is set when a holder
     * enters fullscreen and is not cleared in this class.
     */
    companion object {
        private val instanceCounter = AtomicInteger()
        var fullScreenHolder: YoutubePlayerHolder? = null
    }

    /**
     * Null from the start of attach until its posted block runs, and after detach, so fullscreen
     * navigation in those windows does nothing.
     */
    var navController: NavController? = null
    private var activity: Activity? = null
    /**
     * Set by attach; the fullscreen methods read it, so they throw if attach has never run.
     */
    private lateinit var container: FrameLayout
    /**
     * Has no locking, so the first access must come from a single thread; building the view also
     * starts the player, which later calls onReady.
     */
    private val viewLazy = lazy(LazyThreadSafetyMode.NONE) {
        YouTubePlayerView(context).apply {
            id = R.id.youtube_video_view
            // Manual initialization lets the player start with controls(0); DefaultPlayerUiController
            // supplies the visible controls instead.
            enableAutomaticInitialization = false
            val iFrameParams = IFramePlayerOptions.Builder()
                .controls(0)
                .build()
            // The holder is the player listener; true lets the view handle network events itself.
            initialize(this@YoutubePlayerHolder, true, iFrameParams)
            addFullscreenListener(this@YoutubePlayerHolder)
        }
    }
    private var youTubePlayer: YouTubePlayer? = null
    private lateinit var uiController: DefaultPlayerUiController
    private var playStartMillis: Long = 0
    /**
     * The playing flag from the previous state change, used to detect start and stop edges.
     */
    private var wasPlaying = false
    /**
     * False from the start of attach until its posted block runs; onStateChange uses it to choose
     * how to log.
     */
    private var viewAttached = false
    /**
     * The last second reported by the player; attach resumes from it and savePosition stores it.
     */
    private var currentSeconds: Float = 0f
    private val instanceId = instanceCounter.incrementAndGet()
    /**
     * Lazy, so the counter is fetched only the first time this player plays; before that,
     * decrements are skipped.
     */
    private val playingCounter = lazy(InitTask(18))

    internal object VideoIdExtractor {
        fun extractVideoId(uri: Uri): String {
            return when {
                (uri.host == "www.youtube.com") && (uri.getQueryParameter("v") != null) -> {
                    uri.getQueryParameter("v")!!
                }
                else -> {
                    uri.pathSegments.last()
                }
            }
        }
    }

    /**
     * Becomes true on the first VIDEO_CUED state and is never set back to false here.
     */
    private val _videoCued = MutableStateFlow(false)
    val videoCuedFlow = _videoCued.asStateFlow()

    private val _fullScreenState = MutableStateFlow(false)
    val fullScreenStateFlow = _fullScreenState.asStateFlow()
    /** Set by the inline view when its play button asks for the player. */
    internal val fullScreenState: MutableStateFlow<Boolean> get() = _fullScreenState

    init {
        Diagnostics.log { "$instanceId - $url" }
    }

    /**
     * The last state from onStateChange; attach reads it to pause again after a reload.
     */
    var playerState = PlayerConstants.PlayerState.UNKNOWN
        private set

    fun getPlayerView(): YouTubePlayerView = viewLazy.value

    /**
     * Runs in two steps. The first clears the screen references and moves the view into the new
     * container right away. The rest is posted to the main handler, so it runs on a later
     * main-thread turn. With resume, it needs onReady to have run first, because it dereferences
     * youTubePlayer and uiController.
     */
    fun attach(
        navController: NavController,
        activity: Activity,
        container: FrameLayout,
        resume: Boolean
    ) {
        Diagnostics.trace()
        viewAttached = false
        this.navController = null
        this.activity = null
        // addView throws IllegalStateException if the child already has a parent, so the view must
        // leave its old container first.
        getPlayerView().detachFromParent()
        this.container = container
        container.addView(getPlayerView(), FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))
        ThreadPool.mainHandler.post {
            this.navController = navController
            this.activity = activity
            if (resume) {
                youTubePlayer!!.apply {
                    // The activity must be a LifecycleOwner; loadOrCueVideo loads the video if
                    // that lifecycle is resumed and otherwise only cues it, starting from
                    // currentSeconds.
                    loadOrCueVideo(lifecycle = (activity as LifecycleOwner).lifecycle, videoId(),
                        startSeconds = kotlin.runCatching { currentSeconds }
                            .getOrElse { 0f })
                    // A player that was paused before the move is paused again, so the reload does
                    // not leave it playing.
                    if (playerState == PlayerConstants.PlayerState.PAUSED) pause()
                    getPlayerView().setCustomPlayerUi(uiController.rootView)
                }
            }
            viewAttached = true
        }
    }

    /**
     * The inline view left composition: the player view leaves its container and the holder
     * forgets the screen it was attached to, until the next attach.
     */
    fun detach() {
        Diagnostics.trace()
        viewAttached = false
        navController = null
        activity = null
        getPlayerView().detachFromParent()
    }

    /**
     * Parses url on every call; every player call and position lookup uses this id.
     */
    private fun videoId(): String {
        return VideoIdExtractor.extractVideoId(Uri.parse(url))
    }

    /**
     * The stored position is in milliseconds, and integer division drops the fraction: 90500
     * becomes 90 and cues at 90.0 seconds. With no stored entity, the video starts at 0. The
     * controller hides the fullscreen, menu, YouTube and title buttons; its UI is installed when
     * VIDEO_CUED arrives.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        Diagnostics.log { "$instanceId" }
        youTubePlayer.cueVideo(
            videoId(),
            AppHelpers.getAppHolder().postUnitPositionInteractor.findEntity(videoId())?.position?.toLong()?.div(1000)?.toFloat() ?: 0f
        )
        this.youTubePlayer = youTubePlayer
        uiController = DefaultPlayerUiController(getPlayerView(), youTubePlayer).apply {
            showUi(true)
            showFullscreenButton(false)
            showMenuButton(false)
            showYouTubeButton(false)
            showVideoTitle(false)
        }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        Diagnostics.log { "$instanceId - $state, wasPlaying = $wasPlaying, isViewAttached=$viewAttached" }
        playerState = state
        val isPlaying = state == PlayerConstants.PlayerState.PLAYING
        savePosition(state)
        // The app counts the players now playing (one count per player), as YoutubePlayerUnit does.
        if (isPlaying) {
            (playingCounter.value as CounterReference).increment()
        } else if (playingCounter.isInitialized()) {
            (playingCounter.value as CounterReference).decrement()
        }
        // Cueing is the first point at which the controller is known to exist, so its UI is
        // installed here.
        if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
            _videoCued.value = true
            this@YoutubePlayerHolder.getPlayerView().setCustomPlayerUi(uiController.rootView)
        }
        // While attached, a non-playing to playing edge logs Start, and a playing to non-playing
        // edge logs Stop with the elapsed time. For example, a start at 10000 ms and a stop at
        // 25000 ms logs 15000. While not attached, only a start is caught, and it marks the view
        // as attached.
        if (viewAttached) {
            if (isPlaying && !wasPlaying) {
                AppHelpers.diagnostics().logEvent(
                    "YoutubePlayer.Start", 0, url ?: "null", state.name
                )
                playStartMillis = SystemClock.elapsedRealtime()
            } else {
                if (!isPlaying && wasPlaying) {
                    AppHelpers.diagnostics().logEvent(
                        "YoutubePlayer.Stop",
                        SystemClock.elapsedRealtime() - playStartMillis, url ?: "null", state.name
                    )
                    playStartMillis = 0
                }
            }
            wasPlaying = isPlaying
        } else {
            if (isPlaying && !wasPlaying) {
                AppHelpers.diagnostics().logEvent(
                    "YoutubePlayer.Start", 0, url ?: "null", state.name
                )
                playStartMillis = SystemClock.elapsedRealtime()
                viewAttached = true
                wasPlaying = true
            }
        }
    }

    /**
     * On PAUSED at 1 second or later, the second is truncated and stored in milliseconds, so 12.7
     * becomes 12000. On PAUSED under 1 second, or on ENDED, the stored position is deleted. Other
     * states change nothing.
     */
    private fun savePosition(state: PlayerConstants.PlayerState) {
        if (state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.ENDED) {
            val id = videoId()
            when {
                !(currentSeconds < 1f) && state != PlayerConstants.PlayerState.ENDED -> {
                    AppHelpers.getVideoInteractor()
                        .setLocalPosition(
                            id,
                            currentSeconds.toLong() * 1000
                        )
                }
                else -> {
                    AppHelpers.getVideoInteractor().updatePositions(id, emptyList<Long>(), LocalPositionAction.DELETE)
                }
            }
        }
    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {
        Diagnostics.log { "$instanceId" }
    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {
        Diagnostics.log { "$instanceId" }
    }

    /**
     * Reports the time since the last recorded start along with the error name.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        Diagnostics.log { "$instanceId" }
        AppHelpers.diagnostics().logEvent(
            "YoutubePlayer.Error",
            SystemClock.elapsedRealtime() - playStartMillis, url ?: "null", error.name
        )
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {
        Diagnostics.log { "$instanceId" }
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        Diagnostics.log { "$instanceId" }
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        Diagnostics.log { "$instanceId" }
    }

    /**
     * Called often during playback; it only records the value, which is later used for saving and
     * resuming.
     */
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSeconds = second
    }

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) = onYouTubePlayerEnterFullScreen()

    override fun onExitFullscreen() = onYouTubePlayerExitFullScreen()

    /**
     * Fixes the container at its current pixel size, so the inline slot keeps its space after the
     * view leaves. Other code can reach this holder through fullScreenHolder, set just before the
     * navigation.
     */
    fun onYouTubePlayerEnterFullScreen() {
        Diagnostics.log { "$instanceId" }
        AppHelpers.diagnostics().logEvent(
            "YoutubePlayer.FullScreen", 0, unit.url ?: "null", "true"
        )
        fullScreenHolder = this
        val lp = container.layoutParams
        lp.width = container.width
        lp.height = container.height
        container.layoutParams = lp
        navController?.navigate("YoutubeVideoScreen")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onYouTubePlayerExitFullScreen() {
        Diagnostics.log { "$instanceId" }
        AppHelpers.diagnostics().logEvent(
            "YoutubePlayer.FullScreen", 0, unit.url ?: "null", "false"
        )
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val window = activity!!.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        controller.show(WindowInsetsCompat.Type.systemBars())
        val lp = container.layoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        container.layoutParams = lp
        navController?.popBackStack()
        // Puts the view back into its inline container without reloading; the player keeps its
        // current state.
        attach(navController!!, activity!!, container, false)
    }

    /**
     * Matches the instance id and url prefix used in the log lines.
     */
    override fun toString() = "$instanceId - $url"

    /** Takes the view out of its container, if it has one, so it can be added to another. */
    private fun View.detachFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

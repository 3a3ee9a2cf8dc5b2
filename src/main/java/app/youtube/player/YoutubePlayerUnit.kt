/*
 * Drives one embedded YouTube player for a post unit, restoring the saved position when the web
 * player is ready and saving or clearing it when playback pauses or ends. attachToContainer moves
 * the single lazily built player view into a new container and posts a kind-0
 * DeferredActionRunnable that later resumes playback and sets navController, activity and
 * hasStarted. onStateChange is the hub: it records the state, keeps the shared tracker counter in
 * step with playing, installs the custom UI once a video is cued, and while hasStarted logs start
 * and stop events and reports playing changes to the listener. exitFullscreen undoes the
 * fullscreen window and reattaches the view.
 */
package app.youtube.player

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavHostController
import app.background.InitTask
import app.cache.entities.ContentRef
import app.ui.click.YoutubeFullscreenClick
import app.ui.helpers.AppHelpers
import app.dispatch3.LambdaDispatcher
import app.events2.ComplaintManager
import app.blog.model.StopSignal
import app.receivers.ActionReceiver
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.toolkit.concurrent.ThreadPool
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.interactors.CounterReference
import model.LocalPositionAction
import java.util.concurrent.atomic.AtomicInteger

/**
 * Receives the web player callbacks. Only onReady, onCurrentSecond, onError and onStateChange act on
 * them.
 */
class YoutubePlayerUnit(
    context: Context,
    val postItem: ContentRef?,
    val postUnit: PostUnit,
    val listener: ComplaintManager?
) : YouTubePlayerListener {
    /**
     * Falls back to the text "null" when the unit has no vid; onReady cues this value and it is
     * the key for the stored watch position.
     */
    val postUnitId = postUnit.vid ?: "null"
    /**
     * Only diagnostic events and toString use this value; it is never cued.
     */
    val videoId = postUnit.url ?: "null"
    /**
     * Draws the next value from the shared companion counter, so the first unit created gets 1.
     */
    val instanceId = instanceCounter.incrementAndGet()
    /**
     * Raised when a video is cued or when the player reports the video missing or not playable
     * when embedded; nothing in this class sets it back to false.
     */
    val fullscreenState = MutableStateFlow(false)
    val fullscreenStateFlow = fullscreenState.asStateFlow()
    val playingState = MutableStateFlow(false)
    val playingStateFlow = playingState.asStateFlow()
    var playerState = PlayerConstants.PlayerState.UNKNOWN
    /**
     * Last position in seconds reported by onCurrentSecond; saveWatchProgress reads it.
     */
    var currentSecond = 0.0f
    var isFullscreen = false
    /**
     * elapsedRealtime at the last Start event, reset to 0 after Stop; onError and the Stop event
     * subtract it to log elapsed milliseconds.
     */
    var playStartTime = 0L
    var activity: Activity? = null
    var navController: NavHostController? = null
    var webPlayer: YouTubePlayer? = null
    /**
     * Built from InitTask(18) on first access and used as a CounterReference; onStateChange
     * creates it on the first PLAYING state, while the decrement paths run only once it already
     * exists.
     */
    val tracker = lazy(InitTask(18))
    lateinit var container: FrameLayout
    /**
     * Builds the player view on first access with no locking, passing this unit to
     * LambdaDispatcher.
     */
    private val playerView = lazy(LazyThreadSafetyMode.NONE, LambdaDispatcher(context, 1, this))
    var playerUi: DefaultPlayerUiController? = null
    /**
     * onReady registers this for the AUDIO_BECOMING_NOISY broadcast; it is built as ActionReceiver
     * kind 7 holding this unit.
     */
    val audioBecomingNoisyReceiver = ActionReceiver(7, this)
    /**
     * Whether the previous state seen while hasStarted was PLAYING; comparing it with the new
     * state finds start and stop edges.
     */
    var playing = false
    /**
     * Cleared by attachToContainer and set either by the posted kind-0 runnable or by
     * onStateChange on the first PLAYING state before that.
     */
    var hasStarted = false

    override fun onReady(youTubePlayer: YouTubePlayer) {
        val d1 = postUnitId
        val entity = AppHelpers.getAppHolder().postUnitPositionInteractor.findEntity(d1)
        val l: Long? = if (entity != null) entity.position else null
        // The stored position is in milliseconds, and the integer division drops the remainder
        // before conversion, so 65 500 ms cues at 65.0 s; with no stored entity the video cues
        // from 0.
        val f: Float = if (l != null) (l / 1000L).toFloat() else 0.0f
        val bridge = youTubePlayer
        // cueVideo loads the video without starting it, so playback waits for a play call such as
        // the one in DeferredActionRunnable kind 0.
        bridge.cueVideo(d1, f)
        webPlayer = bridge
        val filter = IntentFilter("android.media.AUDIO_BECOMING_NOISY")
        // From API 33 the registerReceiver overload that takes a flags argument is used.
        if (Build.VERSION.SDK_INT >= 33) {
            AppHelpers.getApplicationInstance().registerReceiver(audioBecomingNoisyReceiver, filter, 2)
        } else {
            AppHelpers.getApplicationInstance().registerReceiver(audioBecomingNoisyReceiver, filter)
        }
        // The controller is built here but not shown yet; onStateChange installs its root view on
        // VIDEO_CUED and reads playerUi with !!, so that state must follow onReady.
        val ui = DefaultPlayerUiController(getPlayerView(), bridge)
        ui.showFullscreenButton(true)
        ui.showYouTubeButton(false)
        val clickHandler = YoutubeFullscreenClick(this)
        ui.setFullscreenButtonClickListener(clickHandler)
        playerUi = ui
    }

    override fun onApiChange(youTubePlayer: YouTubePlayer) {}

    override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        currentSecond = second
    }

    /**
     * Logs every error with the time since the last start; only a missing or not-embeddable video
     * also raises fullscreenState.
     */
    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        val logger = AppHelpers.getDiagnosticsLogger()
        val elapsed = SystemClock.elapsedRealtime() - playStartTime
        val errorLabel = error.name
        logger.logEvent("YoutubePlayer.Error", elapsed, videoId, errorLabel)
        when (error) {
            PlayerConstants.PlayerError.VIDEO_NOT_FOUND,
            PlayerConstants.PlayerError.VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER -> {
                fullscreenState.value = true
            }

            else -> {}
        }
    }

    /**
     * Runs when the garbage collector finalizes the unit, and touches the counter only if the
     * tracker was ever created, so a unit that never played leaves it alone.
     */
    fun finalize() {
        val y = tracker
        if (y.isInitialized()) {
            (y.value as CounterReference).decrement()
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}

    // The player this was written for also reported the list of available qualities; the library
    // on the class path has no such callback, so nothing calls this.
    fun onPlaybackQualities(
        youTubePlayer: YouTubePlayer,
        qualityList: ArrayList<PlayerConstants.PlaybackQuality>
    ) {
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, fraction: Float) {}

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        playerState = state
        val isPlaying = state == PlayerConstants.PlayerState.PLAYING
        // Progress is saved before the counter and edge logic, so a PAUSED or ENDED state is
        // stored even before hasStarted is set.
        saveWatchProgress(state)
        val y = tracker
        // Each PLAYING callback increments the counter and each other state decrements it once the
        // tracker exists.
        if (isPlaying) {
            (y.value as CounterReference).increment()
        } else if (y.isInitialized()) {
            (y.value as CounterReference).decrement()
        }
        // VIDEO_CUED arrives after cueVideo in onReady, and only then is the custom UI swapped
        // into the view.
        if (state == PlayerConstants.PlayerState.VIDEO_CUED) {
            fullscreenState.value = true
            val playerView = getPlayerView()
            val ui = playerUi!!
            playerView.setCustomPlayerUi(ui.rootView)
        }
        // Example: with playing false, PLAYING sends a stop signal, logs Start, starts the clock
        // and reports true to the listener; a later PAUSED logs Stop with the elapsed ms, resets
        // the clock and reports false.
        if (hasStarted) {
            if (isPlaying && !playing) {
                AppHelpers.getSubscriptionStatus().send(StopSignal.INSTANCE)
                val logger = AppHelpers.getDiagnosticsLogger()
                val stateName = state.name
                logger.logEvent("YoutubePlayer.Start", 0L, videoId, stateName)
                playStartTime = SystemClock.elapsedRealtime()
            } else if (!isPlaying && playing) {
                val logger = AppHelpers.getDiagnosticsLogger()
                val elapsed = SystemClock.elapsedRealtime() - playStartTime
                val stateName = state.name
                logger.logEvent("YoutubePlayer.Stop", elapsed, videoId, stateName)
                playStartTime = 0L
            }
            if (playing != isPlaying) {
                reportPlayingState(isPlaying)
            }
            playing = isPlaying
            return
        }
        // Before hasStarted, the first PLAYING logs Start and sets hasStarted but leaves playing
        // false and reports nothing, so a following PAUSED logs no Stop and only another PLAYING
        // counts as a start edge.
        if (isPlaying && !playing) {
            val logger = AppHelpers.getDiagnosticsLogger()
            val stateName = state.name
            logger.logEvent("YoutubePlayer.Start", 0L, videoId, stateName)
            playStartTime = SystemClock.elapsedRealtime()
            hasStarted = true
        }
    }

    override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, quality: PlayerConstants.PlaybackQuality) {}

    fun attachToContainer(
        navController: NavHostController,
        activity: Activity,
        container: FrameLayout,
        needsInit: Boolean
    ) {
        // The references and hasStarted are cleared now and restored by the posted runnable, so
        // state changes in between take the pre-start branch of onStateChange.
        hasStarted = false
        this.navController = null
        this.activity = null
        val view = getPlayerView()
        // A view can have only one parent, so the single player view is removed from its old
        // container before it is added to the new one.
        val parent = view.parent as ViewGroup?
        parent?.removeView(view)
        this.container = container
        container.addView(getPlayerView(), FrameLayout.LayoutParams(-1, -2))
        // needsInit becomes the runnable's flag, which forces play even when this unit was not
        // playing.
        ThreadPool.mainHandler.post(DeferredActionRunnable(this, navController, activity, needsInit, 0))
    }

    fun reportPlayingState(playing: Boolean) {
        // serverId is null when postItem or its post is missing and is passed on as is; with no
        // listener nothing happens.
        val serverId = postItem?.post?.serverId
        if (playing) {
            listener?.markPending(serverId)
        } else {
            listener?.unmarkPending(serverId)
        }
    }

    /**
     * Undoes setUpFullscreenWindow by clearing flag 512 and showing the system bars again. It requires activity
     * and navController to be set, otherwise the !! calls throw.
     */
    fun exitFullscreen() {
        isFullscreen = false
        AppHelpers.getDiagnosticsLogger().logEvent("YoutubePlayer.FullScreen", 0L, videoId, "false")
        val activity1 = activity!!
        activity1.setRequestedOrientation(1)
        val activity2 = activity!!
        val window = activity2.getWindow()
        val multiWrapper = WindowInsetsControllerCompat(window, window.getDecorView())
        window.clearFlags(512)
        multiWrapper.show(WindowInsetsCompat.Type.systemBars())
        // Gives the container the same width and height values that attachToContainer uses for the
        // player view.
        val layoutParams = container.getLayoutParams()
        layoutParams.width = -1
        layoutParams.height = -2
        container.setLayoutParams(layoutParams)
        // Pops the back stack once, then reattaches to the same container with false, so playback
        // resumes only if this unit was playing.
        val navController1 = navController
        if (navController1 != null) {
            navController1.popBackStack()
        }
        val navController2 = navController!!
        val activity3 = activity!!
        attachToContainer(navController2, activity3, container, false)
    }

    /**
     * The first call builds the view through the lazy delegate, and every later call returns that
     * same instance.
     */
    fun getPlayerView(): YouTubePlayerView {
        return playerView.value as YouTubePlayerView
    }

    /**
     * Only PAUSED and ENDED change stored progress; other states and null leave it alone.
     */
    fun saveWatchProgress(state: PlayerConstants.PlayerState?) {
        if (state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.ENDED) {
            // Short or finished views drop the stored position instead of saving it.
            if (currentSecond < 1.0f || state == PlayerConstants.PlayerState.ENDED) {
                val interactor = AppHelpers.getVideoInteractor()
                val id = postUnitId
                if (id != null) {
                    interactor.updatePositions(id, emptyList<Long>(), LocalPositionAction.DELETE)
                }
                return
            }
            val interactor2 = AppHelpers.getVideoInteractor()
            // currentSecond is truncated to whole seconds before scaling, so 42.7 s is stored as
            // 42 000 ms.
            val positionMs = currentSecond.toLong() * 1000L
            val videoId1 = postUnitId
            interactor2.setLocalPosition(videoId1, positionMs)
        }
    }

    /**
     * For example, the third unit created, with url abc, prints "3 - abc".
     */
    override fun toString(): String = "${instanceId} - ${videoId}"

    companion object {
        /**
         * Shared by all units; each new unit takes the next value.
         */
        val instanceCounter = AtomicInteger()
        var currentInstance: YoutubePlayerUnit? = null
    }
}

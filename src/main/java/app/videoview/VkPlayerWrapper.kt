/*
 * Wraps one ExoVideoPlayer that plays a single VideoSource for a PostUnit and exposes it through
 * the Player interface. Most Player methods forward straight to the wrapped player. start, pause,
 * resume and release also move a PlayerState2 held in stateFlow, log each change through
 * PlayerEventLogger, report it to PlayingStateStatWriter, and request or abandon audio focus.
 * start needs a wrapped player in IDLE and a state that is not ReleasedState, resume falls back to
 * start when the player is IDLE, and after release start throws while resume only logs. A Media3
 * MediaSession on the same underlying player lives until release.
 */
package app.videoview

import android.content.Context
import android.os.Looper
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.util.Log
import androidx.media3.session.MediaSession
import app.pririnex.log.CrashReporter
import app.common.state.AudioFocusHolder
import app.compat.ActionHolder
import app.download.AppHelpers
import app.download.PlayingStateStatWriter
import app.errors.MediaException
import one.video.player.model.VideoSource
import app.media2.VideoTrack
import app.player.stateToString
import app.player2.ExoVideoPlayer
import app.player5.AdaptiveTrackSelectionConfig
import app.logging.describePlaybackState
import app.timer.StopwatchHandler
import app.tracks.AudioTrack
import app.tracks.TextTrack
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import player.BasePlayer
import player.PlaybackState2
import player.Player
import player.PlayerListener
import player.VideoSurfaceController
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.interactors.VideoRefreshInteractor
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat.ChangeReason.Start
import to.telnetor.android.ui.videoview.PlayingStateStat.ChangeReason.Unknown
import java.util.UUID

class VkPlayerWrapper(
    val playerId: Int,
    val videoContext: VideoContext,
    val postUnit: PostUnit,
    val source: VideoSource,
    val videoInteractor: VideoRefreshInteractor,
    wrappedPlayerImpl: ExoVideoPlayer,
    context: Context,
) : Player {
    /**
     * Position passed to the last start; resume falls back to it when stateFlow holds no
     * StoppedState, and start, resume and describeFull log it.
     */
    var startPosition: Long? = null
    /**
     * These three flags are reset to false at every start; activated is also written into the
     * start, retry and resume log lines and into describeFull.
     */
    var activated = false
    var wasPlayingCurrentSource = false
    var wasStarted = false
    /**
     * Set to Unknown only while pause() runs playerImpl.pause() and put back to null right after,
     * so anything reading it during that call sees Unknown.
     */
    var changeReason: StateMarker? = null

    /**
     * wrappedPlayer and playerImpl hold the same ExoVideoPlayer; the methods below use the two
     * names interchangeably.
     */
    val wrappedPlayer: ExoVideoPlayer = wrappedPlayerImpl
    val playerImpl: ExoVideoPlayer = wrappedPlayerImpl
    /**
     * Session bound to the wrapped exoPlayer; the random UUID gives each wrapper its own session
     * ID, since Media3 rejects two live sessions with the same ID in one process. It is released
     * as the last step of release().
     */
    val mediaSession: MediaSession = MediaSession.Builder(context, wrappedPlayerImpl.exoPlayer)
        .setId(UUID.randomUUID().toString())
        .build()

    /**
     * Built lazily, without locking, on the first audioFocus() call: from pause or release via
     * logAudioFocusAbandon, from start or resume via requestAudioFocus, or from describeFull, so
     * even toString creates it.
     */
    val audioFocusHolder = lazy(LazyThreadSafetyMode.NONE) {
        // If getSystemService returns null, the !! throws NullPointerException while the holder is
        // being built.
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        // Long-lasting focus for a movie; a delayed gain arrives later through the listener.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener(VkAudioFocusListener(this))
            .setAcceptsDelayedFocusGain(true)
            .build()
        AudioFocusHolder(audioManager, request)
    }

    /**
     * Starts as WorkingState(false, false), the same shape pause writes when leaving an active
     * state; once ReleasedState is set, release returns early and start refuses to run.
     */
    val stateFlow = MutableStateFlow<PlayerState2>(WorkingState(false, false))

    val playerState = stateFlow.asStateFlow()

    /**
     * Seeded with the initial stateFlow value; every later transition reaches it through
     * onStateChanged together with a change reason, and only when the new state differs from the
     * old one.
     */
    val analytics = PlayingStateStatWriter(postUnit, playerId, false, stateFlow.value)

    /**
     * Buffered channel exposed as eventFlow; receiveAsFlow hands each event to only one collector,
     * even when several collect eventFlow.
     */
    val eventChannel = Channel<Any>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Cleared to null at every start; errorFlow below is exposed read-only in the same way as
     * errorState.
     */
    val tracksFlow = MutableStateFlow<Any?>(null)
    val tracksState = tracksFlow.asStateFlow()

    val errorFlow = MutableStateFlow<Any?>(null)
    val errorState = errorFlow.asStateFlow()

    val logger = PlayerEventLogger(videoContext, postUnit)
    /**
     * Added to the wrapped player in init and removed in release before the wrapped player is torn
     * down.
     */
    val playerListener = WrappedPlayerListener(this)

    init {
        wrappedPlayerImpl.addListener(playerListener)
    }

    /**
     * This and the other Player overrides that only delegate leave stateFlow, logging and audio
     * focus untouched.
     */
    override fun selectTextTrack(textTrack: TextTrack): Boolean {
        return wrappedPlayer.selectTextTrack(textTrack)
    }

    override fun setVideoSurface(surface: VideoSurfaceController) {
        wrappedPlayer.setVideoSurface(surface)
    }

    override fun getSelectedAudioTrack(): AudioTrack? = wrappedPlayer.trackManager.selectedAudio

    override fun enableAutoVideoTrack() {
        wrappedPlayer.enableAutoVideoTrack()
    }

    override fun getAdaptiveConfig(): AdaptiveTrackSelectionConfig = wrappedPlayer.adaptiveConfig

    override fun setAdaptiveConfig(value: AdaptiveTrackSelectionConfig) {
        wrappedPlayer.adaptiveConfig = value
    }

    override fun getCurrentPosition(): Long = wrappedPlayer.currentPosition

    override fun hasVideoSource(): Boolean {
        return wrappedPlayer.currentVideoSource != null
    }

    override fun prepare() {
        val playbackSpeeds = ExoVideoPlayer.PLAYBACK_SPEEDS
    }

    override fun getSelectedTextTrack(): TextTrack? = wrappedPlayer.trackManager.selectedText

    override fun addSubtitlesListener(listener: ActionHolder) {
        wrappedPlayer.addSubtitlesListener(listener)
    }

    override fun getSelectedVideoTrack(): VideoTrack? = wrappedPlayer.trackManager.selectedVideo

    override fun selectAudioTrack(audioTrack: AudioTrack): Boolean {
        return wrappedPlayer.selectAudioTrack(audioTrack)
    }

    /**
     * Abandons audio focus rather than only logging it, then records the holder's status name with
     * describeState(); pause and release both call it, and pause does so even when already
     * released.
     */
    fun logAudioFocusAbandon() {
        val statusName = audioFocus().abandon2().statusName
        val describeState = describeState()
        val builder = StringBuilder("res=")
        builder.append(statusName)
        builder.append(",")
        builder.append("state=")
        builder.append(describeState)
        logger.logEvent("VkVideo.OnePlayer.AudioFocus.Abandon", builder.toString())
    }

    /**
     * Joins three views of the state with slashes: the wrapper's PlayerState2 description, the
     * exoPlayer's playbackState name and its playWhenReady flag, e.g. "<state>/<exo state>/false".
     */
    fun describeState(): String {
        val describe = describePlaybackState(stateFlow.value)
        val player = wrappedPlayer
        val stateName = player.exoPlayer.playbackState.stateToString()
        val isReady = player.exoPlayer.playWhenReady
        val builder = StringBuilder()
        builder.append(describe)
        builder.append("/")
        builder.append(stateName)
        builder.append("/")
        builder.append(isReady)
        return builder.toString()
    }

    fun audioFocus(): AudioFocusHolder {
        return audioFocusHolder.value
    }

    /**
     * oldState is not used; the logged text describes newState plus the exoPlayer's current state
     * and playWhenReady, in the same format as describeState.
     */
    fun logStateChange(oldState: PlayerState, newState: PlayerState) {
        val describe = describePlaybackState(newState)
        val player = wrappedPlayer
        val stateName = player.exoPlayer.playbackState.stateToString()
        val isReady = player.exoPlayer.playWhenReady
        val builder = StringBuilder()
        builder.append(describe)
        builder.append("/")
        builder.append(stateName)
        builder.append("/")
        builder.append(isReady)
        logger.logEvent(
            "VkVideo.OnePlayer.StateChange",
            builder.toString(),
        )
    }

    /**
     * Moves an active WorkingState to an inactive one and always asks playerImpl to pause, even
     * when stateFlow is already ReleasedState or not working.
     */
    fun pause(reason: PauseReason) {
        logAudioFocusAbandon()
        val pauseChange = PauseStateChange(reason)
        val value = stateFlow.value
        if (value is ReleasedState) {
            logger.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
        } else {
            val state2: PlayerState2
            // Only an active WorkingState changes: WorkingState(true, false) while the wrapped
            // player is BUFFERING becomes WorkingState(false, true). Any other value, including an
            // inactive WorkingState, is kept as it is.
            if (value is WorkingState && value.isActive) {
                state2 = WorkingState(
                    false,
                    wrappedPlayer.playbackState == PlaybackState2.BUFFERING,
                )
            } else {
                state2 = value
            }
            // Equality gates logging and analytics, so repeated pauses produce one state-change
            // log line and one analytics event.
            if (state2 != value) {
                logStateChange(value, state2)
                analytics.onStateChanged(state2, pauseChange)
            }
            // Writing an equal value adds nothing, because MutableStateFlow skips values equal to
            // the current one and collectors see no extra emission.
            stateFlow.value = state2
        }
        changeReason = Unknown
        playerImpl.pause()
        changeReason = null
    }

    /**
     * A second call returns at once. State becomes ReleasedState, with its log and analytics
     * entry, before any teardown, so a later start throws and a later resume only logs.
     */
    fun release() {
        val released = ReleasedState
        if (stateFlow.value == released) {
            return
        }
        logStateChange(stateFlow.value, released)
        analytics.onStateChanged(released, ReleaseChangeReason.INSTANCE)
        stateFlow.value = released
        // Progress is saved only while the wrapped player is PLAYING, at its current position, and
        // only when postUnit.id is not null (see saveProgress).
        if (wrappedPlayer.playbackState == PlaybackState2.PLAYING) {
            saveProgress(playerImpl.currentPosition)
        }
        // Focus is abandoned and this wrapper's listener is detached before the internal listeners
        // and state below are torn down.
        logAudioFocusAbandon()
        playerImpl.removeListener(playerListener)
        // Tear down the wrapped player and its listeners
        val exoPlayer2 = playerImpl
        Exception()
        ExoVideoPlayer.logDebug("release()")
        val exoPlayer = exoPlayer2.exoPlayer
        // Listeners are detached from the exoPlayer, the session manager and the track manager
        // before the exoPlayer calls below; trackManager is reset after them.
        exoPlayer.removeListener(exoPlayer2.playerEventListener)
        val mediaSourceListener = exoPlayer2.mediaSourceListener
        exoPlayer.removeAnalyticsListener(mediaSourceListener)
        val sessionManager = exoPlayer2.sessionManager
        val trackListener = exoPlayer2.trackListener
        sessionManager.listeners.remove(trackListener)
        val trackManager = exoPlayer2.trackManager
        exoPlayer.removeListener(trackManager)
        exoPlayer.removeAnalyticsListener(trackManager)
        exoPlayer.V2()
        exoPlayer.i3()
        exoPlayer2.surfaceBinding?.unbind(exoPlayer2)
        trackManager.reset()
        // The RELEASED state is pushed after playerListener was removed above; onRelease runs
        // next, and then the listener set is emptied.
        exoPlayer2.updatePlaybackState(PlaybackState2.RELEASED, null)
        BasePlayer.onRelease(exoPlayer2, "release()")
        // stateListener is removed and then the whole list is cleared, leaving no listeners; the
        // set's stopwatch is paused afterwards.
        val listenerSet = exoPlayer2.listenerSet
        val listeners = listenerSet.listeners
        listeners.remove(exoPlayer2.stateListener)
        listeners.clear()
        (listenerSet.stopwatch as StopwatchHandler).pause()
        mediaSession.release()
    }

    /**
     * Requests focus, logs the holder's status name and describeState(), and returns true only
     * when the result equals 1; start and resume both treat false as no focus.
     */
    fun requestAudioFocus(): Boolean {
        val result = audioFocus().request2()
        val statusName = result.statusName
        val describeState = describeState()
        val builder = StringBuilder("res=")
        builder.append(statusName)
        builder.append(",")
        builder.append("state=")
        builder.append(describeState)
        logger.logEvent("VkVideo.OnePlayer.AudioFocus.Request", builder.toString())
        return result == 1
    }

    /**
     * Without a postUnit.id nothing is stored.
     */
    fun saveProgress(position: Long) {
        val id = postUnit.id
        if (id != null) {
            videoInteractor.setLocalPosition(id, position)
        }
    }

    /**
     * Loads source at position and either plays it or holds it paused. After an error-priority log
     * line, it throws a plain Exception when stateFlow is ReleasedState or the wrapped player is
     * not IDLE, so a second start needs the player back in IDLE.
     */
    fun start(position: Long, reason: PauseReason?) {
        if (stateFlow.value == ReleasedState) {
            val builder = StringBuilder("VkPlayerWrapper[")
            builder.append(playerId)
            builder.append("]: can`t start released")
            Log.println(6, "[OkVideo]", builder.toString())
            throw Exception("can`t start VkPlayerWrapper - already started, state " + describeState())
        }
        if (wrappedPlayer.playbackState != PlaybackState2.IDLE) {
            val builder = StringBuilder("VkPlayerWrapper[")
            builder.append(playerId)
            builder.append("]: can`t start not in idle state")
            Log.println(6, "[OkVideo]", builder.toString())
            throw Exception("can`t start VkPlayerWrapper - not idle, state " + describeState())
        }
        // Per-start flags and tracks are reset before focus is requested, so the log lines below
        // show activated=false and the new startPos.
        activated = false
        wasPlayingCurrentSource = false
        wasStarted = false
        startPosition = position
        tracksFlow.value = null
        // true when playback starts paused: a pause reason was given or audio focus was denied
        val z: Boolean
        // A pause reason skips the focus request entirely; the source is loaded but not played.
        if (reason != null) {
            val describeState = describeState()
            val builder = StringBuilder()
            builder.append(reason)
            builder.append(",")
            builder.append("state=")
            builder.append(describeState)
            builder.append(",")
            builder.append("activated=")
            builder.append(activated)
            builder.append(",")
            builder.append("startPos=")
            builder.append(startPosition)
            logger.logEvent("VkVideo.OnePlayer.StartPaused", builder.toString())
            z = true
        } else {
            // Without a reason, focus is requested; if it is refused, the source still loads but
            // stays paused, and StartNoFocus is logged.
            val requestAudioFocus = requestAudioFocus()
            if (!requestAudioFocus) {
                val describeState2 = describeState()
                val builder2 = StringBuilder("state=")
                builder2.append(describeState2)
                builder2.append(",")
                builder2.append("activated=")
                builder2.append(activated)
                builder2.append(",")
                builder2.append("startPos=")
                builder2.append(startPosition)
                logger.logEvent("VkVideo.OnePlayer.StartNoFocus", builder2.toString())
            }
            z = !requestAudioFocus
        }
        val startOrResume = Start.START_OR_RESUME
        val state2 = stateFlow.value
        // stateFlow is read again after the focus request; if it is released, only a log line is
        // written, and the source is still loaded or started below.
        if (state2 is ReleasedState) {
            logger.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
        } else {
            // With reason null and focus granted, z is false, so the state becomes
            // WorkingState(true, false) and startPlayback(source, position) runs; with a reason,
            // it becomes WorkingState(false, false) and loadSource runs.
            val workingState = WorkingState(!z, false)
            if (workingState != state2) {
                logStateChange(state2, workingState)
                analytics.onStateChanged(workingState, startOrResume)
            }
            stateFlow.value = workingState
        }
        if (z) {
            playerImpl.loadSource(source, position)
        } else {
            playerImpl.startPlayback(source, position)
        }
    }

    /**
     * Builds a line from the wrapper's own fields first; reading lastStatus creates the audio
     * focus holder if it does not exist yet.
     */
    fun describeFull(): String {
        val exoPlayer2 = playerImpl
        val state = stateFlow.value
        val startPosition = startPosition
        val activated = activated
        val wasPlayingCurrentSource = wasPlayingCurrentSource
        val lastStatus = audioFocus().lastStatus
        val builder = StringBuilder("state=")
        builder.append(state)
        builder.append(", ")
        builder.append("startPosition=")
        builder.append(startPosition)
        builder.append(", ")
        builder.append("activated=")
        builder.append(activated)
        builder.append(", ")
        builder.append("wasPlayingCurrentSource=")
        builder.append(wasPlayingCurrentSource)
        builder.append(", ")
        builder.append("lastFocusOp=")
        builder.append(lastStatus)
        val describeFull = builder.toString()
        // The wrapped player's state, error, position and duration are added only on the main
        // looper thread; anywhere else, such as toString from a background thread, the text stops
        // after lastFocusOp.
        return if (Thread.currentThread() == Looper.getMainLooper().thread) {
            val stateName = wrappedPlayer.exoPlayer.playbackState.stateToString()
            val playbackState = exoPlayer2.playbackState
            val isPlayWhenReady = exoPlayer2.exoPlayer.playWhenReady
            val playbackError = exoPlayer2.playbackError
            val currentPosition = exoPlayer2.currentPosition
            val duration = exoPlayer2.duration
            val builder2 = StringBuilder()
            builder2.append(describeFull)
            builder2.append(", ")
            builder2.append("stateImpl=")
            builder2.append(stateName)
            builder2.append(", ")
            builder2.append("apiState=")
            builder2.append(playbackState)
            builder2.append(", ")
            builder2.append("isPlayWhenReady=")
            builder2.append(isPlayWhenReady)
            builder2.append(", ")
            builder2.append("error=")
            builder2.append(playbackError)
            builder2.append(", ")
            builder2.append("position=")
            builder2.append(currentPosition)
            builder2.append(", ")
            builder2.append("duration=")
            builder2.append(duration)
            builder2.toString()
        } else {
            describeFull
        }
    }

    /**
     * Logs, then calls resume before retry on playerImpl directly, which bypasses this wrapper's
     * resume() and with it the focus request and the idle-state restart.
     */
    override fun retry() {
        val describeState = describeState()
        val activated = activated
        val builder = StringBuilder()
        builder.append("state=")
        builder.append(describeState)
        builder.append(",")
        builder.append("activated=")
        builder.append(activated)
        logger.logEvent("VkVideo.OnePlayer.Retry", builder.toString())
        val player = playerImpl
        player.resume()
        player.retry()
    }

    /**
     * A released wrapper only logs at error priority and returns, whereas start throws in the same
     * case.
     */
    override fun resume() {
        if (stateFlow.value == ReleasedState) {
            val builder = StringBuilder("VkPlayerWrapper[")
            builder.append(playerId)
            builder.append("]: can`t resume released")
            Log.println(6, "[OkVideo]", builder.toString())
            return
        }
        // From IDLE, playback restarts through start(position, null), which requests audio focus
        // again and begins paused if focus is refused.
        if (playerImpl.playbackState == PlaybackState2.IDLE) {
            val describeState = describeState()
            val activated = activated
            val startPosition = startPosition
            val builder2 = StringBuilder()
            builder2.append("state=")
            builder2.append(describeState)
            builder2.append(",")
            builder2.append("activated=")
            builder2.append(activated)
            builder2.append(",")
            builder2.append("startPos=")
            builder2.append(startPosition)
            logger.logEvent("VkVideo.OnePlayer.ResumeOnIdleState", builder2.toString())
            val stoppedState = stateFlow.value as? StoppedState
            // The position falls back in order: StoppedState.position, then startPosition, then 0.
            // For example, a WorkingState with startPosition 15000 restarts at 15000.
            val position = stoppedState?.position ?: this.startPosition ?: 0L
            try {
                start(position, null)
                return
            } catch (e: Exception) {
                logger.logEvent(
                    "VkVideo.OnePlayer.ResumeOnIdleState.StartError",
                    Log.getStackTraceString(e),
                )
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                val builder3 = StringBuilder("VkPlayerWrapper[")
                builder3.append(playerId)
                builder3.append("]: ")
                builder3.append("start on resume error ")
                builder3.append(Log.getStackTraceString(e))
                Log.println(6, "[OkVideo]", builder3.toString())
                return
            }
        }
        // Outside IDLE, the player resumes only if focus is granted, and nothing happens if focus
        // is refused. An ENDED player is first moved back to 0, so resuming replays from the
        // start.
        if (requestAudioFocus()) {
            if (wrappedPlayer.playbackState == PlaybackState2.ENDED) {
                playerImpl.seekTo(0L)
            }
            playerImpl.resume()
        }
    }

    override fun pause() {
        pause(PauseReason.UNKNOWN)
    }

    override fun seekTo(position: Long) {
        wrappedPlayer.seekTo(position)
    }

    override fun getPlaybackError(): MediaException? = wrappedPlayer.playbackError

    override fun getVolume(): Float = wrappedPlayer.volume

    override fun setVolume(value: Float) {
        wrappedPlayer.volume = value
    }

    /**
     * JVM finalization calls this when the wrapper is collected; it launches
     * PlayerFinalizeCoroutine on the application scope and returns without waiting for it.
     */
    fun finalize() {
        AppHelpers.getApplicationInstance().applicationScope.launch(block = PlayerFinalizeCoroutine(this))
    }

    override fun getAudioTracks(): ArrayList<AudioTrack> = wrappedPlayer.trackManager.audioTracks

    override fun getDuration(): Long = wrappedPlayer.duration

    /**
     * Returns the wrapped player's PlaybackState2, which is separate from the PlayerState2 kept in
     * stateFlow.
     */
    override fun getState(): PlaybackState2 {
        return wrappedPlayer.playbackState
    }

    override fun getTextTracks(): ArrayList<TextTrack> = wrappedPlayer.trackManager.textTracks

    override fun hasActiveSource(): Boolean {
        return wrappedPlayer.hasActiveSource()
    }

    override fun addListener(listener: PlayerListener) {
        wrappedPlayer.addListener(listener)
    }

    override fun getVideoTracks(): List<VideoTrack> = wrappedPlayer.videoTracks

    override fun disableTextTracks() {
        wrappedPlayer.disableTextTracks()
    }

    override fun requireVideoSource() {
        wrappedPlayer.currentVideoSource
    }

    /**
     * The value comes straight from the underlying exoPlayer; describeState logs the same flag.
     */
    override fun isPlayWhenReady(): Boolean {
        return wrappedPlayer.exoPlayer.playWhenReady
    }

    override fun getCurrentVideoSource(): VideoSource? = wrappedPlayer.currentVideoSource

    override fun getCurrentVideoTrack(): VideoTrack? = wrappedPlayer.trackManager.videoFormatTrack

    /**
     * Puts playerId, postUnit id and vid in front of describeFull(), so how much detail it
     * contains depends on the calling thread.
     */
    override fun toString(): String {
        val id = postUnit.id
        val vid = postUnit.vid
        val describeFull = describeFull()
        val builder = StringBuilder("VkPlayerWrapper[")
        builder.append(playerId)
        builder.append("]")
        builder.append("postUnitId=")
        builder.append(id)
        builder.append(", ")
        builder.append("vid=")
        builder.append(vid)
        builder.append(", ")
        builder.append(describeFull)
        return builder.toString()
    }

    override fun isPrimary(): Boolean {
        return wrappedPlayer.trackManager.isPrimary
    }

    override fun getBufferedPosition(): Long = wrappedPlayer.exoPlayer.v()

    override fun selectVideoTrack(videoTrack: VideoTrack): Boolean {
        return wrappedPlayer.selectVideoTrack(videoTrack)
    }

    override fun removeListener(listener: PlayerListener) {
        wrappedPlayer.removeListener(listener)
    }

    override fun isLiveEdge(): Boolean? {
        return wrappedPlayer.isLiveEdge()
    }

    override fun removeSubtitlesListener(listener: ActionHolder) {
        wrappedPlayer.removeSubtitlesListener(listener)
    }
}

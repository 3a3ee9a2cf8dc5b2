/*
 * Plays one downloaded video through a media3 ExoPlayer and a MediaSession built around it. The
 * source is either a plain file or an encrypted download read through EncryptedDownloadDataSource.
 * The wrapper keeps its own state in playerState, which release and start write and which
 * getPlaybackStateFlow exposes read-only; errorState and readyState back read-only flows in the
 * same way. start runs only on an idle, unreleased player and is reached through resume. Audio
 * focus is requested and abandoned by the wrapper rather than by the player, and a refused request
 * leaves playback paused.
 */
package app.videoview

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.compose.ui.unit.IntSize
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.session.MediaSession
import app.common.state.AudioFocusHolder
import app.pririnex.log.CrashReporter
import app.player.stateToString
import androidx.media3.datasource.DataSourceBitmapLoader
import java.io.File
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.download.EncryptedDownloadDataSource
import app.errors.describeError
import app.functions2.audioFocusHolderOf
import app.download.CipherKeyStore
import app.download.PlayingStateStatWriter
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.domain.interactors.VideoRefreshInteractor
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat
import app.ui.helpers.AppHelpers
import app.video.VideoFileWithUserEntity

/**
 * Of the constructor arguments, db and profileInteractor are used only to build the encrypted
 * source factory.
 */
class ExoPlayerWrapper(
        val wrapperId: Int,
        private val videoContext: VideoContext,
        internal val unit: PostUnit,
        private val videEntity: VideoFileWithUserEntity,
        private val downloadEntity: DownloadFileEntity,
        internal val videoInteractor: VideoRefreshInteractor,
        profileInteractor: ProfileInteractor,
        db: AppDatabase,
        internal val androidContext: Context
        ) : VideoPlayer {

    /**
     * Set by onPause only while playback was requested.
     */
    internal var pauseReason: WorkTags? = null

    /**
     * Position handed to the last start; resume falls back to it when the state carries no stopped
     * position.
     */
    internal var startPosition: Long? = null

    /**
     * These three flags are all reset to false by each start, so they describe only the current
     * media source.
     */
    internal var activated: Boolean = false
    internal var wasPlayingCurrentSource: Boolean = false

    internal var needsRestart: Boolean = false

    /**
     * for external
     */

    private val audioFocusState = MutableStateFlow(false)

    /**
     * Cleared to null by every start and exposed only through getErrorFlow.
     */
    internal val errorState = MutableStateFlow<IntSize?>(null)
    private val errorFlow = errorState.asStateFlow()

    /**
     * Exposed read-only through getProgressFlow.
     */
    internal val readyState = MutableStateFlow<IntSize?>(null)
    private val readyFlow = readyState.asStateFlow()

    /** Read by the picture-in-picture actions (ActionReceiver kind 8). */
    val playerState = MutableStateFlow<PlayerState2>(WorkingState(false, false))
    private val playerStateFlow = playerState.asStateFlow()

    /**
     * Seeded with the initial WorkingState(false, false) of playerState.
     */
    internal val stateNotifier = PlayingStateStatWriter(unit, wrapperId, true, playerState.value)

    private val mediaSourceFactory =
        ProgressiveMediaSource.Factory(DataSource.Factory { FileDataSource() })

    /**
     * The factory lambda runs for each data source created, so every source gets a CipherKeyStore
     * built from the profile value current at that moment.
     */
    private val drmMediaSourceFactory =
        ProgressiveMediaSource.Factory(
                DataSource.Factory { EncryptedDownloadDataSource(db, CipherKeyStore(profileInteractor.profileFlow.value)) }
        )

    /** The media3 player; the picture-in-picture actions drive it directly. */
    val player = ExoPlayer.Builder(androidContext).apply {
        // Passing false stops the player from handling audio focus itself; requestAudioFocus and
        // abandonAudioFocus do that instead.
        setAudioAttributes(
                AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                false
        )
        // Lets the player pause itself when audio output becomes noisy, such as when headphones
        // are unplugged.
        setHandleAudioBecomingNoisy(true)
    }.build()

    /**
     * A random id keeps the sessions of several wrappers in one process from colliding.
     */
    internal val playerSession = MediaSession.Builder(
                androidContext,
                player
        )
                .setId(UUID.randomUUID().toString())
                .setCallback(object : MediaSession.Callback {})
                .setBitmapLoader(DataSourceBitmapLoader(androidContext))
                .build()

    internal val logger = PlayerEventLogger(videoContext, unit)

    private val playerListener = PlayerEventListener(this)

    /**
     * Created on first use without synchronization, so the first access must not race with another
     * thread.
     */
    internal val audioFocusHolder by lazy(LazyThreadSafetyMode.NONE) {
        audioFocusHolderOf(this)
    }

    /**
     * Buffered, and read through receiveAsFlow, so each event reaches only one collector.
     */
    internal val commands = Channel<VideoErrorEvent>(Channel.BUFFERED)
    private val commandsFlow = commands.receiveAsFlow()

            init {
        // Registered once at construction and detached in release.
        player.addListener(playerListener)
    }

    /**
     * Does nothing on a second call. The state becomes ReleasedState before teardown, so resume,
     * pause and onPause return early, and start throws, from then on. The position is saved only
     * while the player is actually playing; a paused player keeps whatever was saved earlier.
     */
    override fun release() {
        val value = playerState.value
        if (value == ReleasedState) return
        logStateChange(playerState.value, ReleasedState)
        stateNotifier.onStateChanged(ReleasedState, ReleaseChangeReason.INSTANCE)
        playerState.value = ReleasedState
        if (player.isPlaying) {
            saveWatchPosition(player.currentPosition)
        }
        abandonAudioFocus()

        // The listener is detached first, then the player, then its session, is released.
        player.removeListener(playerListener)
        player.release()
        playerSession.release()
    }

    /**
     * On an idle player this prepares the source again. A StoppedState position wins, then
     * startPosition, then 0; for example, StoppedState at 5000 ms gives start(5000, null). A
     * failure is logged and reported, not rethrown. On any other state it only resumes when audio
     * focus is granted.
     */
    fun resume() {
        if (playerState.value == ReleasedState) {
            Log.println(Log.ERROR, "[OkVideo]", "ExoPlayerWrapper[$wrapperId]: can`t resume released")
            return
        }
        if (player.playbackState == Player.STATE_IDLE) {
            logger.logEvent(
                    "VkVideo.Exo.ResumeOnIdleState",
                    "state=${stateString()}," +
                            "activated=$activated," +
                            "startPos=$startPosition"
            )
            val p = (playerState.value as? StoppedState)?.position
            val pos = p ?: startPosition ?: 0L
            try {
                start(pos, null)
            } catch (e: Exception) {
                val excString = describeError(e)
                logger.logEvent(
                        "VkVideo.Exo.ResumeOnIdleState.StartError",
                        excString
                )
                CrashReporter.report(e)
                Log.println(Log.ERROR, "[OkVideo]", "ExoPlayerWrapper[$wrapperId]: start on resume error $excString")
            }
            return
        }
        if (!requestAudioFocus()) return

        // A finished video is rewound so that setting playWhenReady replays it from the beginning.
        if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(0)
        }
        player.playWhenReady = true
    }

    override fun getPlaybackStateFlow(): StateFlow<PlayerState2> {
        return playerStateFlow
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override fun getPostUnit(): PostUnit {
        return unit
    }

    override fun getProgressFlow(): StateFlow<IntSize?> {
        return readyFlow
    }

    override fun getPlaybackHost(): VideoContext {
        return videoContext
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun getPosition(): Long {
        // Content position, so any ad playback is not counted.
        return player.getContentPosition()
    }

    /**
     * The reason is recorded only if playback was requested, so a second onPause keeps the first
     * reason.
     */
    override fun onPause(reason: PauseReason) {
        if (playerState.value == ReleasedState) return
        if (player.playWhenReady) {
            pauseReason = PauseStateChange(reason)
            player.playWhenReady = false
        }
    }

    /**
     * Pauses without a reason; onPause is the variant that records one.
     */
    override fun pause() {
        if (playerState.value == ReleasedState) return
        player.playWhenReady = false
    }

    override fun isPlaying(): Boolean {
        // Reads the wrapper's state rather than the player's, and logs each call as a
        // picture-in-picture check.
        val res = playerState.value.isPlaying()
        logger.logEvent(
                "VkVideo.Exo.CheckEnterToPip",
                "res=$res,state=${stateString()},activated=$activated"
        )
        return res
    }

    override fun getBufferingState(): MutableStateFlow<Boolean> {
        return audioFocusState
    }

    fun getErrorFlow(): StateFlow<IntSize?> {
        return errorFlow
    }

    internal fun requestAudioFocus(): Boolean {
        val requestAudioFocus = audioFocusHolder.request2()
        // Only AUDIOFOCUS_REQUEST_GRANTED counts as success; every other result returns false.
        val res = requestAudioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        logger.logEvent(
                "VkVideo.Exo.AudioFocus.Request",
                "res=${requestAudioFocus.statusName},state=${stateString()}"
        )
        return res
    }

    internal fun abandonAudioFocus() {
        val abandonAudioFocus = audioFocusHolder.abandon2()
        logger.logEvent(
                "VkVideo.Exo.AudioFocus.Abandon",
                "res=${abandonAudioFocus.statusName},state=${stateString()}"
        )
    }

    /**
     * The wrapper's simple state and the player's playWhenReady, joined by a slash, for log lines.
     */
    internal fun stateString() = "${playerState.value.toSimpleString()}/${player.playWhenReady}"

    internal fun saveWatchPosition(position: Long) {
        val postUnitId = unit.id
        // Units without an id have nothing to key the position by, so nothing is saved.
        if (postUnitId != null) {
            videoInteractor.setLocalPosition(postUnitId, position)
        }
    }

    /**
     * Throws unless the wrapper is unreleased and the player idle. It builds the media item,
     * resets the per-source flags, picks playing or paused, publishes the new state and then
     * prepares the player.
     */
    private fun start(
            position: Long,
            pause: PauseReason?
    ) {
        if (playerState.value == ReleasedState) {
            Log.println(Log.ERROR, "[OkVideo]", "ExoPlayerWrapper[$wrapperId]: can`t start released")
            val exc = "can`t start ExoPlayerWrapper - released, state ${stateString()}"
            throw Exception(exc)
        }
        if (player.playbackState != Player.STATE_IDLE) {
            Log.println(Log.ERROR, "[OkVideo]", "ExoPlayerWrapper[$wrapperId]: can`t start not idle state")
            val exc = "can`t start ExoPlayerWrapper - not idle state, state ${stateString()}"
            throw Exception(exc)
        }
        val videoInfo = MediaMetadata.Builder().apply {
            setTitle(unit.title)
            setSubtitle(videEntity.user?.name)
        }.build()
        val itemBuilder = MediaItem.Builder().setMediaMetadata(videoInfo)
        val mediaSource = with(downloadEntity) {
            // A non-null encryptionIV marks an encrypted download: the item URI carries the
            // download's _id, and the encrypted factory reads it. Otherwise the file path is used.
            // A null path makes the block null and ends in the thrown exception.
            if (encryptionIV != null) {
                itemBuilder.setUri("telnetor://download/${_id}")
                drmMediaSourceFactory.createMediaSource(
                        itemBuilder.build()
                )
            } else {
                path?.let {
                    itemBuilder.setUri(Uri.fromFile(File(it)))
                    mediaSourceFactory.createMediaSource(
                            itemBuilder.build()
                    )
                }
            }
        } ?: throw Exception("can`t start ExoPlayerWrapper - create media source fail")

        activated = false
        wasPlayingCurrentSource = false
        needsRestart = false
        startPosition = position
        errorState.value = null
        // A given pause reason starts paused without asking for focus. With no reason, focus is
        // requested and a refusal also starts paused. For example, start(0, null) with focus
        // refused yields WorkingState(false, false).
        var needsPause = false
        if (pause != null) {
            logger.logEvent(
                    "VkVideo.Exo.StartPaused",
                    "$pause,state=${stateString()},activated=$activated,startPos=$startPosition"
            )
            needsPause = true
        } else {
            val requestAudioFocus = requestAudioFocus()
            if (!requestAudioFocus) {
                AppHelpers.getDiagnostics().logEvent(
                        "VkVideo.Exo.StartNoFocus",
                        source = unit.id ?: "",
                        value = "state=${stateString()},activated=$activated,startPos=$startPosition"
                )
                needsPause = true
            }
        }
        val reason =
                PlayingStateStat.ChangeReason.Start.START_OR_RESUME
        val value = playerState.value
        if (value != ReleasedState) {
            val state = WorkingState(!needsPause, false)
            // Logs and notifies only on a real change; an equal WorkingState is still assigned,
            // without notifying.
            if (state != value) {
                logStateChange(value, state)
                stateNotifier.onStateChanged(state, reason)
            }
            playerState.value = state
        } else {
            logger.logEvent(
                    "VkVideo.Exo.UpdateChangeReleased",
                    null
            )
        }
        // The source is set at the start position in milliseconds, and playWhenReady is set before
        // prepare so playback begins as soon as the player is ready.
        player.run {
            setMediaSource(mediaSource, position)
            playWhenReady = !needsPause
            prepare()
        }
    }

    internal fun isBuffering() = player.playbackState == Player.STATE_BUFFERING

    internal fun logStateChange(
            old: PlayerState2,
            new: PlayerState2
    ) {
        logger.logEvent(
                "VkVideo.Exo.StateChange",
                "${new.toSimpleString()}/${player.playbackState.stateToString()}"
        )
    }

    internal fun describeState(): String {
        var msg = "state=${playerState.value}, startPosition=$startPosition, activated=$activated, wasPlayingCurrentSource=$wasPlayingCurrentSource, lastFocusOp=${audioFocusHolder.lastStatus}"

        // The player's own properties are added only on the main looper's thread; elsewhere the
        // message holds just the wrapper's fields.
        val isOnMainThread = Thread.currentThread() == Looper.getMainLooper().thread
        if (isOnMainThread) {
            msg +=
                    ", playbackState=${player.playbackState.stateToString()}" + ", isPlaying=${player.isPlaying}" +
                            ", playWhenReady=${player.playWhenReady}" + ", error=${player.playerError}" + ", position=${player.currentPosition}" + ", duration=${player.duration}"
        }
        return msg
    }

    override fun toString(): String {
        // Includes describeState, so off the main thread the player details are left out.
        return "ExoPlayerWrapper[$wrapperId]" +
                "postUnitId=${unit.id}" +
                ", vid=${unit.vid}" + ", ${describeState()}"
    }
}

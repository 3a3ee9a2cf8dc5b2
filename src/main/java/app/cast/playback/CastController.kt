/*
 * Connects the app's player contract to a Google Cast device. It follows the current cast session
 * through a session listener, which is registered once the shared cast context has been built on a
 * one-thread executor. playPostUnit launches a background job for a unit. startCasting builds the
 * cast media description and loads it on the main thread, marking the unit as LOADING in the
 * shared state flow. The companion helpers read progress and the current URL from a session.
 * resetCastState abandons audio focus and clears the state, and release uses it after saving the
 * position and cancelling jobs.
 */
package app.cast.playback

import android.net.Uri
import app.cast2.CastState
import app.player6.PlayerState
import cast.CastMedia
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import kotlinx.coroutines.withContext
import app.cast2.PlayerController
import app.common.state.AudioFocusHolder
import app.executor.Priority
import app.executor.PriorityThreadFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import java.math.RoundingMode
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.App
import to.telnetor.android.analytics.CastAnalytics
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.AppEventBus
import to.telnetor.android.domain.interactors.RootInteractor
import to.telnetor.android.domain.interactors.VideoRefreshInteractor

class CastController(
    val application: App,
    val videoInteractor: VideoRefreshInteractor,
    val rootInteractor: RootInteractor,
    private val coroutineScope: CoroutineScope,
    val appEventBus: AppEventBus
) : PlayerController {
    /**
     * Internal so the companion's resetCastState can write it; outside readers get only the
     * read-only view that getState returns.
     */
    internal val mutableState = MutableStateFlow(CastState())
    private val state: StateFlow<CastState> = mutableState.asStateFlow()

    override fun getState(): StateFlow<CastState> = state
    /**
     * Written by the init block and the session listener, and read by isConnected, play, pause and
     * saveCurrentPosition. It stays null until the cast context is ready.
     */
    var session: CastSession? = null

    /**
     * Holds at most one unit-preparation coroutine: playPostUnit cancels the old one before
     * launching a new one, and release cancels it.
     */
    private var pendingJob: Job? = null
    /** A unit asked for while no device was connected: loaded once a session starts. */
    private var waitingUnit: PostUnit? = null
    /**
     * Cancelled by release together with pendingJob.
     */
    private var extraJob: Job? = null

    private var playReason = CastAnalytics.Reason.TV_PLAY
    /**
     * play and pause switch these to their BUTTON values. resetCastState puts back only
     * pauseReason.
     */
    private var pauseReason = CastAnalytics.Reason.TV_PAUSE

    /**
     * Fallback for saveCurrentPosition when there is no remote client. At -1 the `pos > 0` check
     * stops any save.
     */
    private var savedPosition: Long = -1L
    /**
     * Not synchronised (NONE), so it must be first read from one thread. It is built on the first
     * resetCastState call, which casts it back to AudioFocusHolder.
     */
    private val lazyStore: kotlin.Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) {
        val audioManager = application.getSystemService(AudioManager::class.java)!!
        // Delayed gain is accepted, so focus may be granted later. Losing focus pauses the cast
        // (CastAudioFocusListener).
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener(CastAudioFocusListener(this))
            .setAcceptsDelayedFocusGain(true)
            .build()
        AudioFocusHolder(audioManager, request)
    }

    /**
     * Any result other than SUCCESS, such as missing or outdated services, counts as unavailable.
     */
    override fun isPlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application.applicationContext) == ConnectionResult.SUCCESS

    override fun isConnected(): Boolean {
        // Copied to a local because a mutable property can't be smart-cast, and the listener may
        // clear it between the check and the use.
        val castSession = session
        return castSession != null && castSession.isConnected
    }

    /**
     * Follows the current cast session: set while one is started or resumed, cleared when it ends
     * or fails to start.
     */
    private val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(castSession: CastSession) {}
        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            session = castSession
            // The unit whose cast button opened the device chooser is handed to the chosen device.
            waitingUnit?.let { waitingUnit = null; playPostUnit(it) }
        }
        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            session = null
        }
        override fun onSessionEnding(castSession: CastSession) {}
        override fun onSessionEnded(castSession: CastSession, error: Int) {
            session = null
        }
        override fun onSessionResuming(castSession: CastSession, sessionId: String) {}
        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            session = castSession
        }
        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            session = null
        }
        override fun onSessionSuspended(castSession: CastSession, reason: Int) {}
    }

    init {
        // A single worker thread, created with medium priority, on which the cast context may be
        // built.
        val executor = ScheduledThreadPoolExecutor(1, PriorityThreadFactory(Priority.MEDIUM))

        // Takes the shared cast context, building it on the executor when none exists yet; once it
        // is there, the current cast session is followed.
        val task = CastContext.getSharedInstance(application.applicationContext, executor)
        // On failure no listener is registered and session stays null, so isConnected is false and
        // play/pause do nothing.
        task.addOnCompleteListener { done ->
            if (done.isSuccessful) {
                val sessionManager = done.result.sessionManager
                session = sessionManager.currentCastSession
                sessionManager.addSessionManagerListener(sessionListener, CastSession::class.java)
            }
        }
    }

    fun getRemoteMediaClient(): RemoteMediaClient? {
        val context = application
        // Asks the shared cast context directly instead of using the session field. Any Throwable
        // from getSharedInstance is turned into null.
        val castContext: CastContext? = if (isPlayServicesAvailable()) {
            try {
                CastContext.getSharedInstance(context)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        val castSession: CastSession? = if (castContext != null) {
            castContext.sessionManager.currentCastSession
        } else {
            null
        }
        // A client is returned only while the session is connected.
        if (castSession != null && castSession.isConnected) {
            return castSession.remoteMediaClient
        }
        return null
    }

    fun saveCurrentPosition() {
        // A client reporting 42000 ms saves 42000. With no client, -1 is used and nothing is
        // saved; a position of 0 is skipped too.
        val pos = session?.remoteMediaClient?.approximateStreamPosition ?: savedPosition
        if (pos > 0) savePosition(pos)
    }

    fun savePosition(position: Long) {
        // Nothing is saved when the state holds no unit id, such as after a reset.
        mutableState.value.postUnitId?.let { id ->
            videoInteractor.setLocalPosition(id, position)
        }
    }

    override fun play() {
        playReason = CastAnalytics.Reason.BUTTON_PLAY
        session?.let { cf ->
            val client = cf.remoteMediaClient
            // togglePlayback flips the current state, so the isPaused check keeps play from
            // pausing a stream that is already playing.
            if (client != null && client.isPaused) {
                client.togglePlayback()
            }
        }
    }

    override fun pause() {
        pauseReason = CastAnalytics.Reason.BUTTON_PAUSE
        session?.let { cf ->
            val client = cf.remoteMediaClient
            if (client != null && client.isPlaying) {
                client.togglePlayback()
            }
        }
    }

    override fun reset() {
        resetCastState(this)
    }

    /**
     * Loads [media] on the cast device from [startPosition] (ms) and marks [postUnitId] as the
     * loading unit. The remote client is used on the main thread; without a client nothing loads.
     */
    suspend fun startCasting(postUnitId: String, media: CastMedia, startPosition: Long) {
        // `return@withContext` leaves only this block, so a missing client ends the call silently
        // with the state unchanged.
        withContext(Dispatchers.Main) {
            val client = getRemoteMediaClient() ?: return@withContext
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                media.title?.let { putString(MediaMetadata.KEY_TITLE, it) }
                media.preview?.let { addImage(WebImage(Uri.parse(it))) }
            }
            val mediaInfo = MediaInfo.Builder(media.url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(media.mimeType)
                .setMetadata(metadata)
                .setStreamDuration(media.duration)
                .setCustomData(media.customData)
                .build()
            // The state is set before load so observers see LOADING for this id. The load result
            // isn't awaited here.
            mutableState.value = CastState(postUnitId, PlayerState.LOADING)
            client.load(
                MediaLoadRequestData.Builder()
                    .setMediaInfo(mediaInfo)
                    .setAutoplay(true)
                    .setCurrentTime(startPosition)
                    .build()
            )
        }
    }

    /**
     * Saves where the current unit is, stops any load still running and clears the state.
     */
    override fun release() {
        // The position is saved first, while the state still holds the unit id, because
        // resetCastState clears that id.
        saveCurrentPosition()
        pendingJob?.cancel()
        extraJob?.cancel()
        resetCastState(this)
    }

    override fun playPostUnit(unit: PostUnit) {
        if (unit.type == MediaType.ok_video) {
            // Units of other types, and units without an id, are ignored.
            val id = unit.id ?: return
            // Kept for onSessionStarted. The job below is still launched even while disconnected.
            if (!isConnected()) waitingUnit = unit
            // Asking again for the unit already in the state restarts nothing.
            if (mutableState.value.postUnitId != id) {
                // The previous unit's position is stored before the job switches units.
                saveCurrentPosition()
                pendingJob?.cancel()
                pendingJob = coroutineScope.launch(Dispatchers.IO) {
                    ReportPostUnitLambda(this@CastController, unit, id)(this)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun progressRatio(controller: CastController, session: CastSession?): Double {
            // Example: a position of 30000 with a duration of 120000 gives 0.25, and 10001/30000
            // rounds up to 0.34. With no session, media info or status, or a zero duration, it
            // returns 0.0.
            val s = session ?: return 0.0

            val duration = s.remoteMediaClient?.mediaInfo?.streamDuration ?: return 0.0
            if (duration == 0L) return 0.0

            val current = s.remoteMediaClient?.mediaStatus?.streamPosition ?: return 0.0

            return current.toDouble()
                .div(duration)
                .toBigDecimal()
                .setScale(2, RoundingMode.UP)
                .toDouble()
        }

        @JvmStatic
        fun findPostUnitUrl(controller: CastController, castSession: CastSession?): String? {
            if (castSession == null) return null
            val client = castSession.remoteMediaClient ?: return null
            val status = client.mediaStatus ?: return null
            val item = status.getQueueItemById(status.currentItemId) ?: return null

            item.media?.contentUrl?.let {
                return it
            }

            item.media?.customData?.let { cd ->
                if (cd.has("POST_UNIT_URL")) {
                    return cd.getString("POST_UNIT_URL")
                }
            }
            return null
        }

        @JvmStatic
        fun resetCastState(controller: CastController) {
            // Reading value builds the focus holder on first use. abandon2 is then called before
            // the state is emptied.
            val holder = controller.lazyStore.value as AudioFocusHolder
            holder.abandon2()
            controller.mutableState.value = CastState()
            controller.pauseReason = CastAnalytics.Reason.TV_PAUSE
        }
    }
}

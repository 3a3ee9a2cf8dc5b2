package app.cast.playback

import P6.k_2
import T6.r_2
import a4.C_2
import a4.Y_2
import a7.t_2
import app.cast2.CastState
import app.cast2.PlayerController
import app.common.state.AudioFocusHolder
import app.db.query.SessionState
import app.executor.Priority
import app.executor.PriorityThreadFactory
import app.serialization.ThunkRunner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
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
import to.telnetor.android.ui.videostream.StreamStartAction

/**
 * Exposes cast playback as a StateFlow of CastState and saves the playback position of the current
 * post unit before another one is loaded.
 */
class CastController(
    private val application: App,
    private val videoInteractor: VideoRefreshInteractor,
    val rootInteractor: RootInteractor,
    private val coroutineScope: CoroutineScope,
    private val appEventBus: AppEventBus
) : PlayerController {
    private val mutableState = MutableStateFlow(CastState())
    private val state: StateFlow<CastState> = mutableState.asStateFlow()

    override fun getState(): StateFlow<CastState> = state
    var session: SessionState? = null

    /**
     * Volatile so that writes from one thread are seen by reads on another.
     */
    @Volatile
    private var videoStream: StreamStartAction? = null
    private var pendingJob: Job? = null
    private var extraJob: Job? = null

    private var playReason = CastAnalytics.Reason.TV_PLAY
    private var pauseReason = CastAnalytics.Reason.TV_PAUSE

    /**
     * Starts at -1 so that saveCurrentPosition does nothing until a real position has been
     * recorded.
     */
    private val savedPosition: PositionHolder = PositionHolder().apply { position = -1L }
    /**
     * NONE mode has no locking, so first access from two threads at once could build the value
     * twice.
     */
    private val lazyStore: kotlin.Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ThunkRunner(15, this))

    override fun isPlayServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application.applicationContext) == ConnectionResult.SUCCESS

    override fun isConnected(): Boolean {
        val castSession = session?.first as O6.d_2?
        return castSession != null && castSession.a()
    }

    init {
        // A single thread, so any cast context building runs one step at a time.
        val executor = ScheduledThreadPoolExecutor(1, PriorityThreadFactory(Priority.MEDIUM))

        // Takes the shared cast context, building it on the executor when none exists yet
        O6.b.k
        t_2.c()
        val task = if (O6.b.m == null) {
            val appContext = application.applicationContext
            val provider = O6.b.d(appContext)
            val options = provider.getCastOptions(appContext)
            val listener = r_2(appContext)
            val castContext = com.google.android.gms.internal.cast.r_2(
                appContext,
                C_2.d(appContext),
                options,
                listener
            )
            val callable = O6.B_2(appContext, options, provider, castContext, listener)
            v3.b.c(callable, executor)
        } else {
            v3.b.g(O6.b.m)
        }

        // The listener is attached on both branches, so it runs whether the context was just built
        // or already existed.
        task.addOnCompleteListener(Y_2(13, this))
    }

    fun getRemoteMediaClient(): k_2? {
        val context = application
        val castContext: O6.b? = if (W6.d_2.d.b(context.applicationContext, W6.e_2.a) == 0) {
            // Any Throwable while getting the context is treated as "no client" rather than passed
            // on.
            try {
                O6.b.b(context)
            } catch (e: Throwable) {
                null
            }
        } else {
            null
        }
        val castSession: O6.d_2? = if (castContext != null) {
            t_2.c()
            castContext.c?.c()
        } else {
            null
        }
        // A client is returned only when the session's a() check passes.
        if (castSession != null && castSession.a()) {
            t_2.c()
            return castSession.j
        }
        return null
    }

    fun saveCurrentPosition() {
        val pos = savedPosition.position
        // Zero and the -1 default are never stored.
        if (pos > 0) savePosition(pos)
    }

    fun savePosition(position: Long) {
        // Does nothing when no post unit is loaded.
        mutableState.value.postUnitId?.let { id ->
            videoInteractor.setLocalPosition(id, position)
        }
    }

    override fun play() {
        // Set before the client call and left in place afterwards.
        playReason = CastAnalytics.Reason.BUTTON_PLAY
        (session?.first as O6.d_2?)?.let { cf ->
            t_2.c()
            val client = cf.j
            // Play and pause call the same client method. Only the state check before the call
            // differs.
            if (client != null && (client.n() || client.k())) {
                client.x()
            }
        }
    }

    override fun pause() {
        pauseReason = CastAnalytics.Reason.BUTTON_PAUSE
        (session?.first as O6.d_2?)?.let { cf ->
            t_2.c()
            val client = cf.j
            if (client != null && client.o()) {
                client.x()
            }
        }
    }

    override fun reset() {
        resetCastState(this)
    }

    /**
     * Saves where the current unit is, stops any load still running and clears the state.
     */
    override fun release() {
        saveCurrentPosition()
        pendingJob?.cancel()
        extraJob?.cancel()
        resetCastState(this)
    }

    override fun playPostUnit(unit: PostUnit) {
        // Units of any other type, or with a null id, are ignored.
        if (unit.type == MediaType.ok_video) {
            val id = unit.id ?: return
            // Asking for the unit that is already loaded does nothing. Otherwise the old position
            // is saved and any earlier load is cancelled, so only the latest request finishes.
            if (mutableState.value.postUnitId != id) {
                saveCurrentPosition()
                pendingJob?.cancel()
                pendingJob = coroutineScope.launch(
                    Dispatchers.IO,
                    block = ErrorType2(this, unit, id, null)
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun progressRatio(controller: CastController, session: SessionState?): Double {
            // A missing session, duration or position gives 0.0.
            val s = session ?: return 0.0

            val duration = (s.first as O6.d_2?)?.let { casts ->
                t_2.c()
                casts.j?.f()?.e
            } ?: return 0.0

            val current = (s.first as O6.d_2?)?.let { casts ->
                t_2.c()
                casts.j?.g()?.g
            } ?: return 0.0

            // Rounds up to two decimals. 30 of 120 gives 0.25, and 1 of 3 gives 0.34.
            return current.toDouble()
                .div(duration)
                .toBigDecimal()
                .setScale(2, RoundingMode.UP)
                .toDouble()
        }

        @JvmStatic
        fun findPostUnitUrl(controller: CastController, castSession: O6.d_2?): String? {
            if (castSession == null) return null
            t_2.c()
            val client = castSession.j ?: return null
            t_2.c()
            val status = client.g() ?: return null
            val item = status.c(status.c_3) ?: return null

            // The item's own URL field takes priority over the POST_UNIT_URL entry in its custom
            // data.
            item.a?.w?.let {
                return it
            }

            item.i?.let { cd ->
                if (cd.has("POST_UNIT_URL")) {
                    return cd.getString("POST_UNIT_URL")
                }
            }
            return null
        }

        @JvmStatic
        fun resetCastState(controller: CastController) {
            // Reading the lazy value builds it if it does not exist yet.
            val holder = controller.lazyStore.value as AudioFocusHolder
            holder.abandon2()
            // A fresh state clears postUnitId, so later savePosition calls do nothing.
            controller.mutableState.value = CastState()
            controller.pauseReason = CastAnalytics.Reason.TV_PAUSE
        }
    }
}

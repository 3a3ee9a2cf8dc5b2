package app.photo

import to.telnetor.android.utils.diagnostics.SendStatService
import android.os.SystemClock

import app.tasks.TaskCallback
import app.timesync.EventDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.toolkit.appcore.AbsAppStateData
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

internal class AppInstallTracker(
    private val config: AppConfigV1,
    internal val statistics: DiagnosticsReporter
) {

    companion object {
        private var instanceCounter = 1

        /** Sessions of the screens started in this process; BaseViewModel tags each "N+". */
        @JvmField
        var resumeCount = 0
    }

    var viewModelPrimary: BaseViewModel? = null

    var viewModelSecondary: BaseViewModel? = null

    private var tracked = true

    private var lastUpdateTime = 0L

    /** Told (with no payload) whenever another screen becomes the primary one. */
    val screenChangeNotifier = EventDispatcher(0, this)

    @JvmField
    val secondaryLoader = EventDispatcher(1, this)

    val photoRequestFactory = TaskCallback(13, this)

    /**
     * Each construction takes the next counter value, so trackers get distinct prefixes such as
     * "1-", "2-".
     */
    private val trackingId = "${instanceCounter++}-"

    /**
     * Set by BaseViewModel to "N+" when a new session of the screens starts (N counts sessions).
     */
    var resumeTag: String = ""

    /**
     * Tags every event and error record of this process and session, e.g. "1-3+".
     */
    val sessionId: String
        get() = trackingId + resumeTag

    /** The app state (counters, install time) this tracker keeps. */
    val appStateData: AppConfigV1
        get() = config

    val diagnosticsReporter: DiagnosticsReporter
        get() = statistics

    /** True until the first session of the process has logged AppStart. */
    var pendingAppStart = true

    /**
     * elapsedRealtime when the current session of the screens started (set by BaseViewModel); 0
     * while no session runs.
     */
    var sessionStartTime = 0L

    private val appState: AbsAppStateData<*, *> = config

    /** True while a session of the screens runs (BaseViewModel sets it, endSession clears it). */
    val sessionActiveFlow = MutableStateFlow(false)

    val installFlowState: StateFlow<Boolean> = sessionActiveFlow.asStateFlow()

    val localeNotifier = EventDispatcher(5, this)

    fun recordInstallTimeIfMissing() {
        // Zero means no install time yet, so only the first call stores one and later calls keep
        // it.
        if (config.installTime == 0L) {
            // use closes the editor even if the assignment throws.
            config.edit().use {
                config.installTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Ends the session of the screens (photoRequestFactory runs it 3 s after the primary screen
     * paused): the next resume starts a new one, EndSession is logged with its duration and the
     * logs are sent.
     */
    fun endSession() {
        viewModelPrimary = null
        viewModelSecondary = null
        statistics.logEvent("EndSession", SystemClock.elapsedRealtime() - sessionStartTime, "", "")
        // The session's logs are uploaded once it ends (in the background).
        SendStatService.schedule(false)
        sessionStartTime = 0L
        sessionActiveFlow.value = false
    }
}

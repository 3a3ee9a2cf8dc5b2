package services

import android.content.Context
import app.network.NetworkMonitor
import app.photo.AppInstallTracker
import app.timesync.TimeSync
import json.JsonMapper
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/**
 * The app-wide core the toolkit code reads: set once by AppInitializer.init, before the app
 * container is built.
 */
object AppServices {
    lateinit var appContext: Context
        private set

    /** The persisted app state (config v1). */
    lateinit var appState: AppConfigV1
        private set

    lateinit var parser: JsonMapper
        private set

    lateinit var diagnostics: DiagnosticsReporter
        private set

    /** False until AppInitializer.init has run. */
    val isInitialized: Boolean
        get() = ::diagnostics.isInitialized

    val diagnosticsReporter: DiagnosticsReporter
        get() = diagnostics

    internal lateinit var appStateObserver: AppInstallTracker
        private set

    /** Server reachability (pings /intermission/ping while unavailable). */
    lateinit var networkObserver: NetworkMonitor
        private set

    /** The clock synced from server Date headers. */
    lateinit var time: TimeSync
        private set

    internal fun initialize(
        appContext: Context,
        appState: AppConfigV1,
        parser: JsonMapper,
        logger: DiagnosticsReporter,
        appStateObserver: AppInstallTracker,
        networkObserver: NetworkMonitor,
        time: TimeSync,
    ) {
        this.appContext = appContext
        this.appState = appState
        this.parser = parser
        this.diagnostics = logger
        this.appStateObserver = appStateObserver
        this.networkObserver = networkObserver
        this.time = time
    }

    /** True when there is no amount to show: none, or zero (e.g. 0.00). */
    @JvmStatic
    fun isEmptyAmount(amount: java.math.BigDecimal?): Boolean = amount == null || amount.signum() == 0
}

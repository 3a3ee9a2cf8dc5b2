/*
 * Starts the app's core in a fixed order. It loads the saved config from config.json in the app's
 * files directory, or builds a fresh one. It then creates the diagnostics reporter and install
 * tracker from the config's current version and hands them to AppServices.initialize, with loggers
 * and the logs holder set up last. The lateinit fields are only assigned inside init, so reading
 * any of them before init has run throws.
 */
package app.startup

import app.logs.LogsHolder
import app.network.NetworkMonitor
import app.photo.AppInstallTracker
import app.storage2.AtomicFile
import app.timesync.TimeSync
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import display.ScreenMetrics
import java.io.File
import json.JsonMapper
import services.AppServices

class AppInitializer(
    val app: App,
    private val parser: JsonMapper,
) {
    lateinit var appConfig: AppConfigRoot
    lateinit var statistics: DiagnosticsReporter
    private lateinit var logsHolder: LogsHolder
    lateinit var screenMetrics: ScreenMetrics

    /**
     * Volatile makes the tracker assigned in init visible to threads other than the one that ran
     * init.
     */
    @Volatile
    internal lateinit var appStateObserver: AppInstallTracker

    fun init() {
        screenMetrics = ScreenMetrics(app)
        appConfig = AtomicFile.load(
            file = File(app.filesDir, "config.json"),
            parser = parser,
            type = AppConfigRoot::class,
        ) {
            // With no saved config, v1 is initialised before it is attached to the new root.
            AppConfigRoot().apply { v1 = AppConfigV1().also { it.onInstall(app) } }
        }
        statistics = DiagnosticsReporter()
        // appConfig must already be loaded here, since currentVersion is read from it. The same
        // currentVersion object and reporter are then passed on to AppServices.
        appStateObserver = AppInstallTracker(appConfig.currentVersion, statistics)
        AppServices.initialize(
            appContext = app,
            appState = appConfig.currentVersion,
            parser = parser,
            logger = statistics,
            appStateObserver = appStateObserver,
            networkObserver = NetworkMonitor(app),
            time = TimeSync(app, appConfig.currentVersion.time),
        )
        statistics.setupLoggers(
            context = app,
            appConfig = appConfig.currentVersion,
        )
        logsHolder = LogsHolder(
            param =
                app,
            6,
        )
    }
}

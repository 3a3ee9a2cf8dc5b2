package app.startup

import app.dispatch.DispatchingFunction0
import app.dispatch.MediaAdapter
import app.download.AppCore
import app.logs.LogsHolder
import app.photo.AppInstallTracker
import app.storage2.AtomicFile
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import java.io.File

class AppInitializer(
    private val app: App,
    private val parser: MediaAdapter,
) {
    /**
     * These are lateinit, so reading them before init throws UninitializedPropertyAccessException.
     */
    lateinit var appConfig: AppConfigRoot
    lateinit var statistics: DiagnosticsReporter
    private lateinit var logsHolder: LogsHolder

    /**
     * Volatile makes the tracker assigned in init visible to other threads.
     */
    @Volatile
    private lateinit var appStateObserver: AppInstallTracker

    fun init() {
        // The config must load first, because every later step uses appConfig.currentVersion. It
        // is read from config.json in the app's files directory.
        appConfig = AtomicFile.Companion.load(
            file = File(app.filesDir, "config.json"),
            mediaAdapter = parser,
            cls = AppConfigRoot::class,
            legacyFactory = DispatchingFunction0(
                functionIndex = 15,
                functionId = this,
            ),
        ) as AppConfigRoot
        // The reporter is created before the tracker and AppCore, both of which receive it. Its
        // loggers are configured only after AppCore is initialized.
        statistics = DiagnosticsReporter()
        appStateObserver = AppInstallTracker(appConfig.currentVersion, statistics)
        AppCore.initialize(
            appContext = app,
            appState = appConfig.currentVersion,
            parser = parser,
            logger = statistics,
            appStateObserver = appStateObserver,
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

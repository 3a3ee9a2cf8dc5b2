/*
 * Builds and wires the app's shared toolkit services in one pass. initialize() first loads the
 * persisted AppConfigRoot, then reads its currentVersion for the statistics observer, the
 * AppHolder2 setup, server time sync and the log directory name, so the config must come first.
 * The statistics object is shared: the state observer and AppHolder2 receive it, and afterwards
 * its log root and queues are filled in.
 */
package to.telnetor.android

import android.app.Application
import java.io.File
import ru.pelraro.toolkit.diagnostics.Diagnostics
import ru.pelraro.toolkit.diagnostics.LogQueue
import ru.pelraro.toolkit.network.NetworkObserver
import servertime.ServerTimeSync
import toolkit.AppHolder2
import toolkit.Parser
import toolkit.PersistentConfig
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.ui.AppUiController
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics
import to.telnetor.android.utils.toolkitext.MyAppStateObserver

class ToolkitHolder(val application: Application, val parser: Parser) {
    lateinit var appConfig: AppConfigRoot
    lateinit var statistics: DiagnosticsStatistics
    lateinit var uiController: AppUiController

    /**
     * Volatile so that the assignment made in initialize() is visible to other threads.
     */
    @Volatile
    lateinit var appStateObserver: MyAppStateObserver

    /**
     * Must run before any lateinit property is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    fun initialize() {
        //1. Config storage
        appConfig = PersistentConfig.create(
            File(application.getFilesDir(), "config.json"),
            parser,
            AppConfigRoot::class
        ) {
            // Default factory: a fresh root whose v1 section has run onInstall for this
            // application.
            AppConfigRoot().apply { v1 = AppConfigV1().also { it.onInstall(application) } }
        }

        //2. Statistics
        statistics = DiagnosticsStatistics()
        appStateObserver = MyAppStateObserver(appConfig.currentVersion, statistics)
        AppHolder2.create(
            version = appConfig.currentVersion,
            debug = false,
            statistics = statistics,
            networkObserver = NetworkObserver(application),
            appStateObserver = appStateObserver,
            parser = parser,
            timeSync = ServerTimeSync(application, appConfig.currentVersion.time)
        )
        Diagnostics.diagnosticsDebug = false
        Diagnostics.diagnosticsStackTraceSection = false
        Diagnostics.diagnosticsDgisName = false
        Diagnostics.rpcDebug = false
        Diagnostics.hurlAdjustUserAgent = false

        // Log queues live under files/logs/<api config name>
        statistics.root = File(application.filesDir, "logs/${appConfig.currentVersion.apiConfig.name}")
        // The root is assigned first because both queues are created under it.
        statistics.commonLog = LogQueue(statistics.root, "common")
        statistics.errorLog = LogQueue(statistics.root, "errors")

        uiController = AppUiController(application)
    }
}

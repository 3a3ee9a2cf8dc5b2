package to.telnetor.android

import app.lifecycle.HolderReference
import app.startup.AppContainer
import app.startup.TokenRefreshCollector
import kotlinx.coroutines.launch
import to.telnetor.android.core.configs.AppConfigV1

/**
 * The start tasks App.onCreate launches once the container is built. Each task runs in its own
 * coroutine, so one that suspends for good (a flow collection) does not hold back the others.
 */
class AppStartTasksManager(val appHolder: AppContainer) {

    val appConfig: AppConfigV1
        get() = appHolder.appConfigRoot.currentVersion

    private val holder = HolderReference(appHolder)

    fun start() {
        appHolder.globalCoroutineScope.launch { observeDownloadServiceState() }
        // Tied to the signed-in session: authScope is already cancelled while nobody is signed in.
        appHolder.authScope.launch { TokenRefreshCollector(holder, 1).refresh() }
    }

    /** Logs each change of the download service's running state (flag 0 of the collector). */
    suspend fun handleDownloadState(state: Boolean) {
        TokenRefreshCollector(holder, 0).emit(state)
    }
}

package app.ui.helpers

import notifications.ToastEvents
import android.content.Context
import app.chat.ChatSyncRepository
import app.download.DownloadController
import app.notifications.NotificationsRepository
import app.upload.FileUploader
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import to.telnetor.android.App
import to.telnetor.android.domain.work.auth.UserRelatedWork
import services.AppServices
import to.telnetor.android.utils.diagnostics.SendStatService
import work.scheduleUserWork
import work.scheduleUploads
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor

/**
 * The app's service locator: every accessor reads the container App.onCreate builds
 * (App.instance.appHolder). Kotlin callers use the properties, Java callers the getX() statics.
 */
object AppHelpers {

    @JvmStatic
    fun getApplicationInstance(): App = App.instance

    @get:JvmName("applicationInstanceValue")
    val applicationInstance: App
        get() = App.instance

    @JvmStatic
    fun getApplication(): App = App.instance

    @get:JvmName("appValue")
    val app: App
        get() = App.instance

    @get:JvmName("applicationValue")
    val application: App
        get() = App.instance

    @get:JvmName("instanceValue")
    val instance: App
        get() = App.instance

    @JvmStatic
    fun getContext(): Context = App.instance

    @JvmStatic
    fun getAppContext(): Context = App.instance

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = App.instance

    private val container
        get() = App.instance.appHolder

    // The config AppInitializer loads before the container exists (AppContainer's own init reads it).
    private val configRoot
        get() = App.instance.toolkitHolder.appConfig

    @JvmStatic
    fun getAppHolder() = container

    @JvmStatic
    fun getAppDatabase() = container.db

    @get:JvmName("appDatabaseValue")
    val appDatabase
        get() = container.db

    @get:JvmName("databaseValue")
    val database
        get() = container.db

    @JvmStatic
    fun getGson() = container.gson

    @get:JvmName("gsonValue")
    val gson
        get() = container.gson

    fun gson() = container.gson

    @JvmStatic
    fun getCurrentAppConfig() = configRoot.currentVersion

    @get:JvmName("currentAppConfigValue")
    val currentAppConfig
        get() = configRoot.currentVersion

    @get:JvmName("appConfigValue")
    val appConfig
        get() = configRoot.currentVersion

    @get:JvmName("configValue")
    val config
        get() = configRoot.currentVersion

    @JvmStatic
    fun getDiagnosticsLogger() = container.statistics

    @get:JvmName("diagnosticsLoggerValue")
    val diagnosticsLogger
        get() = container.statistics

    fun diagnosticsLogger() = container.statistics

    @JvmStatic
    fun getDiagnostics() = container.statistics

    @get:JvmName("diagnosticsValue")
    val diagnostics
        get() = container.statistics

    @JvmStatic
    fun getDiagnosticsReporter() = container.statistics

    @get:JvmName("diagnosticsReporterValue")
    val diagnosticsReporter
        get() = container.statistics

    /** The REST API of the signed-in user. */
    @JvmStatic
    fun getUserRepository() = container.telnetorApi

    @get:JvmName("userRepositoryValue")
    val userRepository
        get() = container.telnetorApi

    @JvmStatic
    fun getTelnetorApi() = container.telnetorApi

    /** The app's API (same as getTelnetorApi). */
    @JvmStatic
    fun api() = container.telnetorApi

    /** The token session (sign-in state, tokens, phone code). */
    @JvmStatic
    fun getAuthRepository() = container.authInteractor

    @get:JvmName("authRepositoryValue")
    val authRepository
        get() = container.authInteractor

    @JvmStatic
    fun getAuthApi() = container.authApi

    /** The signed-in user's profile session. */
    @JvmStatic
    fun getAuthSession() = container.profileInteractor

    @get:JvmName("authSessionValue")
    val authSession
        get() = container.profileInteractor

    @get:JvmName("sessionValue")
    val session
        get() = container.profileInteractor

    @JvmStatic
    fun getAppScope() = App.instance.appScope

    fun appScope() = App.instance.appScope

    @JvmStatic
    fun getCoroutineScope() = App.instance.appScope

    @JvmStatic
    fun getApplicationScope() = App.instance.appScope

    @get:JvmName("applicationScopeValue")
    val applicationScope
        get() = App.instance.appScope

    @JvmStatic
    fun getScreenMetrics() = App.instance.toolkitHolder.screenMetrics

    @get:JvmName("screenMetricsValue")
    val screenMetrics
        get() = App.instance.toolkitHolder.screenMetrics

    @JvmStatic
    fun getResourceString(id: Int): String = App.instance.getString(id)

    /** The second argument is the call's description and is not used. */
    @JvmStatic
    fun getResourceString(id: Int, description: String): String = App.instance.getString(id)

    fun app(): App = App.instance

    fun application(): App = App.instance

    fun instance(): App = App.instance

    fun appContext(): Context = App.instance

    fun database() = container.db

    fun appConfig() = configRoot.currentVersion

    fun config() = configRoot.currentVersion

    fun diagnostics() = container.statistics

    fun diagnosticsReporter() = container.statistics

    fun session() = container.profileInteractor

    /** The video position/refresh interactor (domain VideoRefreshInteractor). */
    @JvmStatic
    fun getVideoInteractor() = container.videoInteractor

    /** The signed-in user's audio player (built with the user's database). */
    @JvmStatic
    fun getAudioPlayer() = container.audioPlayer!!

    /** The cast controller of the current user (disabled without Google Play services). */
    @JvmStatic
    fun cast() = container.castController

    /** The app-state tracker AppInitializer set up (sessions, screens, install data). */
    @JvmStatic
    internal fun getAppStateObserver() = AppServices.appStateObserver

    /** Suspends until [state] holds a value and returns it (e.g. the signed-in socket session). */
    suspend fun <T : Any> awaitSuspendingRequest(state: StateFlow<T?>): T = state.filterNotNull().first()

    /** The wall clock (epoch milliseconds). */
    @JvmStatic
    fun getTimeProvider(): TimeProvider = TimeProvider

    @get:JvmName("timeProviderValue")
    val timeProvider: TimeProvider
        get() = TimeProvider

    fun timeProvider(): TimeProvider = TimeProvider

    /** Server reachability, set by AppInitializer. */
    @JvmStatic
    fun getNetworkMonitor() = AppServices.networkObserver

    /** The night-mode setting (its nightModeFlow is what the root theme collects). */
    @JvmStatic
    fun getThemeInteractor() = container.themeInteractor

    /** The app-wide UI event bus (AppEventBus: send(event), events). */
    @JvmStatic
    fun getSubscriptionStatus() = container.uiEvents

    /** The signed-in user's user actions (VideoCacheRepository: blacklist sync, user delete). */
    @JvmStatic
    fun getUserInteractor() = container.userInteractor

    @get:JvmName("userInteractorValue")
    val userInteractor
        get() = container.userInteractor

    /** The container's file uploader (upload queue of the signed-in user). */
    @JvmStatic
    fun getAudioCache() = container.fileUploader.value as FileUploader

    @get:JvmName("audioCacheValue")
    val audioCache
        get() = container.fileUploader.value as FileUploader

    /** The container's download controller (storage, downloaded files). */
    @JvmStatic
    fun getPlayerVideoSettings() = container.downloadController.value as DownloadController

    /** The container's notifications repository. */
    @JvmStatic
    fun getQueueState() = container.notificationsRepository.value as NotificationsRepository

    /** The chats repository over the container's parts, built as its other callers build it. */
    @JvmStatic
    fun getChatsInteractor() = ChatSyncRepository(
        container.profileInteractor,
        container.userInteractor,
        getAudioCache(),
        container.db,
        container.telnetorApi,
        container.gson,
    )

    /** Whether the app's screens are in the foreground (the app-state tracker's UI session). */
    @JvmStatic
    fun getAppVisibility() = AppVisibility

    object AppVisibility {
        val foregroundFlow: StateFlow<Boolean>
            get() = App.instance.appHolder.uiSessionActivity
    }

    /**
     * A session of the screens started (BaseViewModel, after StartSession is logged): the pending
     * diagnostics logs are uploaded (SendStatService, foreground when [started]).
     */
    @JvmStatic
    fun setSessionStarted(started: Boolean) = SendStatService.schedule(started)

    /** The signed-in user's live-stream interactor (built by the container on first use). */
    @JvmStatic
    fun getWebSocketStreamInteractor() = container.webSocketStreamInteractor.value as WebSocketStreamInteractor

    /** The signed-in user's push aggregation (AppContainer.pushInteractor). */
    @JvmStatic
    fun getPushInteractor() = container.pushInteractor

    /** The support screens' interactor (AppContainer.supportInteractor). */
    @JvmStatic
    fun getSupportInteractor() = container.supportInteractor

    /** Starts the upload of the pending files (work.scheduleUploads: unique UploadWork, network required). */
    @JvmStatic
    fun scheduleUpload() = scheduleUploads()

    /** Same call as work.scheduleUserWork: enqueues nothing without an authorized user. */
    @JvmStatic
    fun requestUserRelatedWork(
        companion: UserRelatedWork.Companion,
        provider: () -> Any?,
        config: (Any?, Any?) -> Any?,
    ): Boolean = scheduleUserWork(companion, provider, config)

    private val toasts by lazy { ToastEvents(App.instance) }

    /** Shows posted toast messages (ToastMessage) on the main thread. */
    @JvmStatic
    fun getToastEvents(): ToastEvents = toasts
}

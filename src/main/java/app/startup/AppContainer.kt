/*
 * Builds and holds the app's shared objects: event buses, API clients, the sign-in session, the
 * per-user database and the interactors built on it, plus crash reporting at start. Construction
 * runs in a set order: network clients and the auth session come first, then a collector on the
 * session's secondary state, which opens or clears the realtime socket, then app-wide interactors,
 * then initUserDependencies, which opens the current user's database. authScope is the shared
 * state: handleAuthDependentPrimaryState swaps it between a live supervisor scope and the
 * always-cancelled inactiveScope. Per-user interactors capture the authScope current when
 * initUserDependencies runs. logout clears the session and reruns initUserDependencies for the
 * anonymous user.
 */
package app.startup

import android.util.Log
import androidx.room.Room
import app.account.AccountSettingsInteractor
import app.api.ApiAccessor
import app.auth.AuthSession
import app.auth.facebook.FacebookAuthProvider
import app.secure.SecurePrefs
import app.auth.social.SocialAuthProviders
import app.auth.vk.VkAuthProvider
import app.blog.BlogInteractor
import app.cast2.PlayerController
import app.cast.playback.CastController
import app.cast.stub.DisabledCastController
import app.container.ContainerAccessor
import app.download.TelnetorAudioPlayer
import dispatchers.AppDispatchers
import app.database.DatabaseCallback
import app.database.migrations.DatabaseMigration
import app.database.migrations.SchemaMigration
import app.diagnostics.Diagnostics
import app.executors.BackgroundExecutor
import app.globals.appConfig
import app.globals.appStatistics
import app.localization.LocalizationInteractor
import logging.ErrorLogger
import logging.LogDelegate
import app.network.ApiFactory
import network.api.AuthApi
import api.ApiService
import network.api.MobileStatApi
import app.network.auth.TokenAuthenticator
import app.network.interceptors.DiagnosticsInterceptor
import app.network.interceptors.HeadersInterceptor
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.interactors.SupportInteractor
import to.telnetor.android.domain.interactors.LoginInteractor
import to.telnetor.android.domain.interactors.LogoutInteractor
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork
import app.push.PushNotificationsHandler
import app.repository.ApiRepository
import to.telnetor.android.domain.interactors.RootInteractor
import to.telnetor.android.domain.interactors.UtmParamsExtractor
import app.session.SessionCleaner
import to.telnetor.android.domain.interactors.LocaleInteractor
import to.telnetor.android.domain.AppEventBus
import app.shared.PurchaseFlowInteractor
import app.signup.SignUpInteractor
import app.storage.UserDataStorage
import app.util.ResettableLazy
import app.ws.TelnetorWebSocket
import app.video.VideoPlayerSdk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import app.blog.model.StopSignalType
import to.telnetor.android.ui.videoview.VkVideoWrapper
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.api.UploadFileApi
import api.UploadImgApi
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.domain.interactors.AudioFilesInteractor
import to.telnetor.android.domain.interactors.AtomicCounter
import to.telnetor.android.domain.interactors.BillingInteractor
import to.telnetor.android.domain.interactors.DeepLinkInteractor
import to.telnetor.android.domain.interactors.DownloadsInteractor
import to.telnetor.android.domain.interactors.FeatureFlagsInteractor
import to.telnetor.android.domain.interactors.LoginEventsInteractor
import to.telnetor.android.domain.interactors.NotificationsInteractor
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.interactors.PlayerStateInteractor
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import to.telnetor.android.domain.interactors.SignInInteractor
import to.telnetor.android.domain.interactors.PushInteractor
import to.telnetor.android.domain.interactors.RateInteractor
import to.telnetor.android.domain.interactors.ReactionsInteractor
import to.telnetor.android.domain.interactors.ThemeInteractor
import app.data.posts.PostsRepository
import to.telnetor.android.domain.interactors.VideoRefreshInteractor
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

class AppContainer(
    val application: App,
    val appConfigRoot: AppConfigRoot,
    val statistics: DiagnosticsReporter,
    val uiSessionActivity: StateFlow<Boolean>,
    val gson: Gson,
    val globalCoroutineScope: CoroutineScope,
) {

    /**
     * Replaced by initUserDependencies each time the user changes; the file name is the user id
     * plus ".sqlite", and the previous instance is closed in the background.
     */
    @Volatile
    lateinit var db: AppDatabase

    @Volatile
    lateinit var userDataStorage: UserDataStorage

    /**
     * Nothing shown here sets it; when it is set, a switch to signed-out runs its clear() on the
     * global scope.
     */
    @Volatile
    var sessionCleaner: SessionCleaner? = null

    @Volatile
    lateinit var downloadsInteractor: DownloadsInteractor

    @Volatile
    lateinit var postUnitPositionInteractor: PostUnitPositionInteractor

    @Volatile
    lateinit var videoInteractor: VideoRefreshInteractor

    @Volatile
    lateinit var audioInteractor: AudioFilesInteractor

    @Volatile
    lateinit var playerStateInteractor: PlayerStateInteractor

    @Volatile
    /** The user's subscriptions list (pages from v1/user/subscriptions into the Subscriptions table). */
    internal lateinit var subscriptionsInteractor: PostsRepository

    @Volatile
    lateinit var notificationsInteractor: NotificationsInteractor

    /** The signed-in user's shown pushes by aggregation (FcmService records them, CancelPush cancels them). */
    @Volatile
    lateinit var pushInteractor: PushInteractor

    /** The signed-in user's user list actions (blacklist sync, user delete), on the user's database. */
    lateinit var userInteractor: VideoCacheRepository

    @Volatile
    lateinit var castController: PlayerController

    /** The signed-in user's audio player; ReleaseAudioCoroutine replaces it with each user database. */
    @Volatile
    var audioPlayer: TelnetorAudioPlayer? = null

    /** Post reactions being sent, one queue per post (EntityMapper keeps their local state). */
    val reactionsInteractor by lazy { ReactionsInteractor() }

    /** The profile's sign-out (its log-off action): [logout] in the background. */
    val logoutInteractor by lazy { LogoutInteractor(this) }

    /** The first screen after a sign-in: a user still without a name is asked for one (SendUserName). */
    val loginInteractor by lazy { LoginInteractor(profileInteractor) }

    /** Support requests of the signed-in user (the support screens: SupportViewModel, SupportMrgsViewModel). */
    val supportInteractor by lazy { SupportInteractor(profileInteractor, telnetorApi, appConfigRoot.currentVersion) }

    /**
     * Returns the same application instance on every call.
     */
    val applicationProvider: () -> App
    val playbackEvents: AppEventBus
    val rootInteractor: RootInteractor

    /** The referrer and utm_* parameters of the deep link that opened the app (the post screen sends them on). */
    val utmParamsExtractor = UtmParamsExtractor()

    val onlineConfigInteractor: OnlineConfigRepository
    val uiEvents: AppEventBus
    val backgroundExecutor: BackgroundExecutor
    /**
     * Each lazy is built from a DependencyFactory over this container; init, initUserDependencies
     * and clearUserSession reset or refresh them so their values are built again later.
     */
    val fileUploader: ResettableLazy<*>
    val uploadRepository: ResettableLazy<*>
    val downloadController: ResettableLazy<*>
    val notificationsRepository: ResettableLazy<*>
    val profileStateHolder: ResettableLazy<*>
    val chatHandler: ResettableLazy<*>
    val webSocketStreamInteractor: ResettableLazy<*>
    /**
     * Holds the signed-in user's socket and its connect job; null while signed out or after
     * clearUserSession, and the auth observer only builds a socket when it finds null here.
     */
    val socketSessionState: MutableStateFlow<SocketSession?>
    /**
     * Read-only view of socketSessionState for outside readers.
     */
    val socketSession: StateFlow<SocketSession?>
    val profileChannels: ResettableLazy<*>

    /**
     * Starts as inactiveScope and is swapped only by handleAuthDependentPrimaryState. Objects
     * built in initUserDependencies keep the instance current at that time, not later
     * replacements.
     */
    @Volatile
    var authScope: CoroutineScope

    val authPreferences: SecurePrefs

    /** The app-wide preferences (download storage path). */
    val prefs: AppPrefs
    val apiAccessor: ApiAccessor

    @Volatile
    lateinit var authApi: AuthApi

    @Volatile
    lateinit var unauthorizedApi: MobileStatApi

    @Volatile
    lateinit var authInteractor: AuthSession

    @Volatile
    lateinit var telnetorApi: ApiService

    @Volatile
    lateinit var httpClient: OkHttpClient

    @Volatile
    lateinit var uploadHttpClient: OkHttpClient

    @Volatile
    lateinit var uploadFileApi: UploadFileApi

    /** The image upload host (avatars, post images). */
    lateinit var uploadImgApi: UploadImgApi

    @Volatile
    lateinit var apiRepository: ApiRepository

    @Volatile
    lateinit var socialAuthProviders: SocialAuthProviders

    @Volatile
    lateinit var vkAuthProvider: VkAuthProvider

    @Volatile
    var authObserverJob: Job? = null

    @Volatile
    lateinit var profileInteractor: ProfileInteractor

    @Volatile
    lateinit var containerAccessor: ContainerAccessor

    val purchaseFlowInteractor: PurchaseFlowInteractor

    @Volatile
    lateinit var accountSettingsInteractor: AccountSettingsInteractor

    @Volatile
    lateinit var localizationInteractor: LocalizationInteractor

    @Volatile
    lateinit var blogInteractor: BlogInteractor

    val languageInteractor: LocaleInteractor

    /** Decides when the rate prompt shows (RootEvent.ShowRateDialog); the video player pauses it while playing. */
    val rateInteractor: RateInteractor
    val themeInteractor: ThemeInteractor
    val deepLinkInteractor: DeepLinkInteractor
    val loginEventsInteractor: LoginEventsInteractor
    val signInInteractor: SignInInteractor
    val signUpInteractor: SignUpInteractor

    @Volatile
    lateinit var featureFlagsInteractor: FeatureFlagsInteractor

    val billingStore: BillingInteractor

    /** One counter the app shares (the video lazies' CounterReference, the update checker's lock). */
    val atomicCounter = AtomicCounter()
    /**
     * The default handler found when this container was built; the replacement handler forwards
     * every crash to it after logging.
     */
    val previousUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?
    val pushNotificationsHandler: PushNotificationsHandler

    init {
        applicationProvider = { application }
        playbackEvents = AppEventBus(globalCoroutineScope)
        rootInteractor = RootInteractor(globalCoroutineScope)
        onlineConfigInteractor = OnlineConfigRepository(appConfigRoot.currentVersion, uiSessionActivity, globalCoroutineScope)
        uiEvents = AppEventBus(globalCoroutineScope)
        // The video player notification's buttons (VkVideoBroadcastReceiver sends them here) act on the active video.
        globalCoroutineScope.launch(Dispatchers.Main) {
            uiEvents.events.filterIsInstance<StopSignalType>().collect { VkVideoWrapper.onPlayerEvent(it) }
        }
        backgroundExecutor = BackgroundExecutor(globalCoroutineScope, AppDispatchers.io)
        fileUploader = ResettableLazy(DependencyFactory(this, 0))
        uploadRepository = ResettableLazy(DependencyFactory(this, 2))
        downloadController = ResettableLazy(DependencyFactory(this, 3))
        notificationsRepository = ResettableLazy(DependencyFactory(this, 4))
        profileStateHolder = ResettableLazy(DependencyFactory(this, 5))
        chatHandler = ResettableLazy(DependencyFactory(this, 6))
        val billingInteractor = BillingInteractor(statistics, application)
        webSocketStreamInteractor = ResettableLazy(DependencyFactory(this, 8))
        socketSessionState = MutableStateFlow(null)
        socketSession = socketSessionState.asStateFlow()
        profileChannels = ResettableLazy(DependencyFactory(this, 9))
        // Starts cancelled, so nothing can launch in it until
        // handleAuthDependentPrimaryState(true) replaces it.
        authScope = inactiveScope
        authPreferences = SecurePrefs(application)
        prefs = AppPrefs(application)
        apiAccessor = ApiAccessor(this)

        // Construction requires an API config; a null here throws and ends construction.
        val apiConfig = appConfigRoot.currentVersion.apiConfig!!
        val apiFactory = ApiFactory(apiAccessor, application, gson, apiConfig)
        // Built without an auth session, so these clients make requests without the user's token;
        // telnetorApi below is built with it.
        authApi = apiFactory.create(appConfigRoot.currentVersion, AuthApi::class.java, null)
        unauthorizedApi = apiFactory.create(appConfigRoot.currentVersion, MobileStatApi::class.java, null)

        val previousAuthInteractor = if (::authInteractor.isInitialized) authInteractor else null
        if (previousAuthInteractor != null && previousAuthInteractor.secondaryState.value) {
            Log.println(Log.ERROR, "AppCoreFail", "prev auth interactor active 2")
            appStatistics().logEvent("AppCoreFail", value = "prev auth interactor active 2")
        }
        val newAuthInteractor = AuthSession(
            authApi,
            authPreferences,
            appConfigRoot.currentVersion,
            ::handleAuthDependentPrimaryState,
        )
        // The scope is set from the stored refresh token before authInteractor is assigned. The
        // same method is handed to AuthSession as a callback for later changes.
        handleAuthDependentPrimaryState(newAuthInteractor.hasRefreshToken())
        authInteractor = newAuthInteractor

        // Requests on this client carry the session built above; httpClient below is built with no
        // session.
        telnetorApi = apiFactory.create(appConfigRoot.currentVersion, ApiService::class.java, authInteractor)
        httpClient = apiFactory.createHttpClient(appConfigRoot.currentVersion, null)

        // Separate client for file uploads with its own timeouts and auth handling
        val uploadConfig = appConfigRoot.currentVersion
        val uploadAuthInteractor = authInteractor
        // Each timeout is 30 seconds. OkHttp calls the TokenAuthenticator on 401 responses. The
        // added header interceptors supply config, user-agent and session headers.
        val uploadClientBuilder = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(HeadersInterceptor(uploadConfig))
            .addInterceptor(HeadersInterceptor(ApiFactory.userAgent))
            .addInterceptor(DiagnosticsInterceptor(0))
            .authenticator(TokenAuthenticator(uploadAuthInteractor, apiAccessor))
            .addInterceptor(HeadersInterceptor(uploadAuthInteractor))
        // The extra diagnostics interceptor is added only when the debug flag for tracing API
        // errors is on.
        if (appConfig().debug.traceApiOnError) {
            uploadClientBuilder.addInterceptor(DiagnosticsInterceptor(1))
        }
        uploadHttpClient = uploadClientBuilder.build()
        // Both upload APIs share uploadHttpClient, each on the base address its own config field
        // gives.
        uploadFileApi = apiFactory.createWithClient(apiConfig.uploadFilesApi, UploadFileApi::class.java, uploadHttpClient)
        uploadImgApi = apiFactory.createWithClient(apiConfig.uploadImgApi, UploadImgApi::class.java, uploadHttpClient)

        apiRepository = ApiRepository(telnetorApi)
        // The only provider in the map is keyed by AuthType.FB.
        socialAuthProviders = SocialAuthProviders(mapOf(AuthType.FB to FacebookAuthProvider()))
        vkAuthProvider = VkAuthProvider(application, globalCoroutineScope, appConfigRoot.currentVersion)

        val observedAuthInteractor = authInteractor
        val previousJob = authObserverJob
        previousJob?.cancel()
        // Any earlier observer is cancelled and awaited before collecting starts, so two
        // collectors never act on the socket at once.
        authObserverJob = globalCoroutineScope.launch {
            previousJob?.join()
            // Every false value clears the socket session and resets the chat-related lazies; a
            // true one starts the signed-in user's realtime socket (it reconnects by itself).
            observedAuthInteractor.secondaryState.collect { active ->
                if (!active) {
                    clearUserSession(this@AppContainer)
                } else if (socketSessionState.value == null) {
                    val socket = TelnetorWebSocket(telnetorApi, appConfigRoot.currentVersion)
                    // The connect job is launched in authScope, so cancelling that scope on
                    // sign-out stops it; if authScope is still inactiveScope, the job is cancelled
                    // before it runs.
                    socketSessionState.value = SocketSession(socket, authScope.launch { socket.scheduleConnect(0L) })
                }
            }
        }

        profileInteractor = ProfileInteractor(application, appConfigRoot.currentVersion, this, globalCoroutineScope)
        containerAccessor = ContainerAccessor(this)
        purchaseFlowInteractor = PurchaseFlowInteractor(billingInteractor, profileInteractor, onlineConfigInteractor)
        accountSettingsInteractor = AccountSettingsInteractor(profileInteractor, telnetorApi, appConfigRoot.currentVersion)
        localizationInteractor = LocalizationInteractor(
            appConfigRoot.currentVersion,
            authInteractor,
            DependencyFactory(this, 1),
        )
        if (::db.isInitialized) {
            blogInteractor = BlogInteractor(telnetorApi, db)
        }
        // The session-dependent lazies are reset so they are built again against the clients and
        // session made above.
        notificationsRepository.reset()
        profileStateHolder.reset()
        chatHandler.reset()
        webSocketStreamInteractor.reset()

        languageInteractor = LocaleInteractor(application, profileInteractor, onlineConfigInteractor, rootInteractor)
        rateInteractor = RateInteractor(application, appConfigRoot.currentVersion, profileInteractor, onlineConfigInteractor, rootInteractor)
        themeInteractor = ThemeInteractor(appConfigRoot.currentVersion)
        deepLinkInteractor = DeepLinkInteractor()
        loginEventsInteractor = LoginEventsInteractor()
        signInInteractor = SignInInteractor(
            application,
            appConfigRoot.currentVersion,
            profileInteractor,
            onlineConfigInteractor,
            rootInteractor,
            loginEventsInteractor,
        )
        signUpInteractor = SignUpInteractor(
            globalCoroutineScope,
            application,
            appConfigRoot.currentVersion,
            unauthorizedApi,
            profileInteractor,
            onlineConfigInteractor,
            rootInteractor,
            loginEventsInteractor,
        )
        featureFlagsInteractor = FeatureFlagsInteractor()
        // Backed by the secure preferences and Gson, separate from the BillingInteractor handed to
        // purchaseFlowInteractor.
        billingStore = BillingInteractor(authPreferences, gson)

        // A cached pool makes threads on demand and reuses idle ones; the SDK gets it for its
        // background work.
        val service = Executors.newCachedThreadPool()
        VideoPlayerSdk.init(application, service, "YOUR_CLIENT_SECRET")

        // Must run after authScope, telnetorApi and the event buses exist, since the per-user
        // interactors it builds take them as constructor arguments.
        initUserDependencies()

        ErrorLogger.logger = LogDelegate(1)

        // A crash from the previous launch is left in this file and reported once
        val errorFile = File(application.filesDir, "error.txt")
        // The file is deleted whether or not the report succeeds or a statistics sink exists, so
        // each saved crash is handled at most once.
        if (errorFile.exists()) {
            val crashStatistics = Diagnostics.statistics
            if (crashStatistics != null) {
                val data = errorFile.readText()
                try {
                    val sessionId = Diagnostics.appStateObserver.sessionId
                    crashStatistics.writeError(
                        sessionId,
                        appConfig(),
                        "Fatal error on App Start",
                        data,
                        "",
                        false,
                        "main",
                        crashStatistics.currentTimeSeconds(),
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            errorFile.delete()
        }

        // The new handler logs the throwable and then passes it on to the previous handler, so the
        // platform's normal crash handling still runs; if there was none, the crash is only
        // logged.
        previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            ErrorLogger.log(throwable, ErrorLogger.logger)
            previousUncaughtExceptionHandler?.uncaughtException(thread, throwable)
        }
        // The refresh runs in a scope with no parent job, so nothing in this container cancels it.
        CoroutineScope(AppDispatchers.background).launch {
            profileInteractor.refresh()
        }
        pushNotificationsHandler = PushNotificationsHandler(appConfigRoot.currentVersion)
    }

    /**
     * The authorized branch builds a fresh scope. The unauthorized branch cancels the current one,
     * which fires its completion hook and clears the socket session, then falls back to
     * inactiveScope. Calling it with false while already signed out only cancels inactiveScope
     * again and runs the cleaner.
     */
    fun handleAuthDependentPrimaryState(authorized: Boolean) {
        val scope: CoroutineScope
        if (authorized) {
            // SupervisorJob keeps one failed child from cancelling the others; the handler below
            // logs uncaught failures instead of letting them reach the thread's crash handler.
            val context = SupervisorJob() + Dispatchers.Main.immediate
            scope = CoroutineScope(
                context + CoroutineExceptionHandler { _, throwable ->
                    ErrorLogger.log(throwable, ErrorLogger.logger)
                }
            )
            statistics.logEvent("AuthCScopeStart")
            // Runs when the scope's job completes or is cancelled, for example by a later call
            // with false, so the socket and chat lazies are cleared whenever the signed-in scope
            // ends.
            scope.coroutineContext.job.invokeOnCompletion {
                clearUserSession(this)
            }
        } else {
            // Cancelling a job that is already cancelled does nothing, so this is harmless when
            // authScope is inactiveScope.
            authScope.cancel()
            scope = inactiveScope
        }
        authScope = scope
        // The cleaner is read once into a local, so the launched coroutine uses that instance even
        // if the field changes before it runs.
        if (!authorized) {
            val cleaner = sessionCleaner
            if (cleaner != null) {
                globalCoroutineScope.launch {
                    cleaner.clear()
                }
            }
        }
    }

    /**
     * Signs the user out: the user's work is cancelled, the sign-in SDK signed out, the stored session dropped (the
     * root then shows the sign-in chooser), the access token revoked with the backend in background work, and the
     * anonymous user's database and parts opened in place of the user's.
     */
    suspend fun logout() {
        // Queued background work tagged for the user is cancelled first, so none of it runs
        // against the anonymous session.
        WorkManager.getInstance(application).cancelAllWorkByTag("post_auth_prefetch_content_work_tag")
        WorkManager.getInstance(application).cancelAllWorkByTag("user_related_work")
        WorkManager.getInstance(application).cancelAllWorkByTag("smiles_loader_work_tag")
        vkAuthProvider.logout()
        // The token is read before the session is dropped. It is revoked in background work only if it was present.
        val accessToken = authInteractor.getAccessToken()
        // After this, getAccessToken can no longer return the token read above, which is why it
        // was taken first.
        authInteractor.deleteSession()
        if (accessToken != null) {
            RevokeAuthAccessTokenWork.enqueue(accessToken)
        }
        val config = appConfigRoot.currentVersion
        // Setting the id to "anonymous" makes initUserDependencies open "anonymous.sqlite" in
        // place of the previous user's file.
        config.edit().use {
            config.userId = "anonymous"
        }
        initUserDependencies()
    }

    /**
     * Opens the database named after the current user id, for example "anonymous.sqlite", then
     * rebuilds every per-user interactor on it with the current authScope. Callers must have set
     * userId and authScope first; it runs from init and after logout.
     */
    fun initUserDependencies() {
        val oldDatabase = if (::db.isInitialized) db else null
        val userId = appConfigRoot.currentVersion.userId
        // Migrations chain from version 118 to 174. A file with no migration path, such as version
        // 119 or one below 118, is rebuilt empty by Room's destructive fallback. Main-thread
        // queries are allowed on this database.
        db = Room.databaseBuilder(application, AppDatabase::class.java, "$userId.sqlite")
            .addMigrations(
                DatabaseMigration(118, 121, 0), DatabaseMigration(121, 123, 1), DatabaseMigration(123, 124, 2),
                DatabaseMigration(124, 125, 3), DatabaseMigration(125, 126, 4), DatabaseMigration(126, 127, 5),
                DatabaseMigration(127, 128, 6), DatabaseMigration(128, 129, 7), DatabaseMigration(129, 130, 8),
                DatabaseMigration(130, 131, 9), DatabaseMigration(131, 132, 10), DatabaseMigration(132, 133, 11),
                DatabaseMigration(133, 134, 12), DatabaseMigration(134, 135, 13), DatabaseMigration(135, 136, 14),
                DatabaseMigration(136, 137, 15), DatabaseMigration(137, 138, 16), DatabaseMigration(138, 139, 17),
                DatabaseMigration(139, 140, 18), DatabaseMigration(140, 141, 19), DatabaseMigration(141, 142, 20),
                DatabaseMigration(142, 143, 21), DatabaseMigration(143, 144, 22), DatabaseMigration(144, 145, 23),
                DatabaseMigration(145, 146, 24), DatabaseMigration(146, 147, 25), DatabaseMigration(147, 148, 26),
                DatabaseMigration(148, 149, 27), DatabaseMigration(149, 150, 28), DatabaseMigration(150, 151, 29),
                SchemaMigration(151, 152, 0), SchemaMigration(152, 153, 1), SchemaMigration(153, 154, 2),
                SchemaMigration(154, 155, 3), SchemaMigration(155, 156, 4), SchemaMigration(156, 157, 5),
                SchemaMigration(157, 158, 6), SchemaMigration(158, 159, 7), SchemaMigration(159, 160, 8),
                SchemaMigration(160, 161, 9), SchemaMigration(161, 162, 10), SchemaMigration(162, 163, 11),
                SchemaMigration(163, 164, 12), SchemaMigration(164, 165, 13), SchemaMigration(165, 166, 14),
                SchemaMigration(166, 167, 15), SchemaMigration(167, 168, 16), SchemaMigration(168, 169, 17),
                SchemaMigration(169, 170, 18), SchemaMigration(170, 171, 19), SchemaMigration(171, 172, 20),
                SchemaMigration(172, 173, 21), SchemaMigration(173, 174, 22),
            )
            .addCallback(DatabaseCallback())
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
        // The old database is closed only after the new one is built, and off the calling thread;
        // objects still holding the old instance can no longer query it.
        if (oldDatabase != null) {
            CoroutineScope(AppDispatchers.background).launch {
                oldDatabase.close()
            }
        }

        userDataStorage = UserDataStorage(
            application,
            appConfigRoot.currentVersion.userId,
            Diagnostics.appStateObserver,
            db.userDao(),
        )
        // These interactors receive authScope as it is now; a later change of scope does not reach
        // them until this method runs again.
        postUnitPositionInteractor = PostUnitPositionInteractor(playbackEvents, telnetorApi, db, authScope)
        downloadsInteractor = DownloadsInteractor(db, authScope)
        videoInteractor = VideoRefreshInteractor(postUnitPositionInteractor, telnetorApi, db, authScope)

        // Casting needs Google Play services on the device
        castController = if (
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(application.applicationContext) == ConnectionResult.SUCCESS
        ) {
            CastController(application, videoInteractor, rootInteractor, authScope, playbackEvents)
        } else {
            DisabledCastController()
        }

        audioInteractor = AudioFilesInteractor(postUnitPositionInteractor, telnetorApi, db, authScope)
        // The previous user's player is released and one for this database is built. With
        // Main.immediate on the main thread this runs to its end before launch returns.
        globalCoroutineScope.launch { ReleaseAudioCoroutine(this@AppContainer).run() }
        blogInteractor = BlogInteractor(telnetorApi, db)
        notificationsRepository.reset()
        profileStateHolder.reset()
        chatHandler.reset()
        // Both repositories are rebuilt so they read and write the new user's database.
        subscriptionsInteractor = PostsRepository(telnetorApi, db)
        userInteractor = VideoCacheRepository(telnetorApi, db)
        downloadController.refresh()
        fileUploader.refresh()
        playerStateInteractor = PlayerStateInteractor(playbackEvents, authScope)
        pushInteractor = PushInteractor(uiEvents, authScope)
        notificationsInteractor = NotificationsInteractor(telnetorApi, db)
        webSocketStreamInteractor.reset()
        // Blocks the calling thread until the user's stored data is loaded; from logout, that is
        // the thread running its coroutine.
        runBlocking {
            userDataStorage.load()
        }
    }

    companion object {

        // Scope whose job is already cancelled; used while there is no authorized user
        val inactiveScope: CoroutineScope

        init {
            // The job is cancelled before the scope is built, so the scope is inactive from the
            // moment it exists.
            val job = Job()
            job.cancel()
            inactiveScope = CoroutineScope(
                job + CoroutineExceptionHandler { _, throwable ->
                    ErrorLogger.log(throwable, ErrorLogger.logger)
                }
            )
        }

        @JvmStatic
        fun clearUserSession(container: AppContainer) {
            val session = container.socketSessionState.value
            if (session != null) {
                // The socket is disconnected and its connect job cancelled before the state is
                // nulled, so a reconnect loop started by scheduleConnect cannot outlive the
                // session.
                session.client.disconnect()
                session.job.cancel()
            }
            // Setting null lets the next true state from the auth observer open a fresh socket.
            container.socketSessionState.value = null
            container.notificationsRepository.reset()
            container.chatHandler.reset()
            container.webSocketStreamInteractor.reset()
            container.profileChannels.reset()
        }
    }
}

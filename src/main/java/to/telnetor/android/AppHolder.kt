/*
 * Builds and keeps the app-wide objects: HTTP APIs, the Coil image loader, the auth interactor, a
 * per-user Room database and the interactors built on them. The init block creates them in a fixed
 * order, because later objects take earlier ones as constructor arguments and the lazy holders
 * read lateinit fields when first used. Auth state drives two things:
 * handleAuthDependentPrimaryState swaps authCoroutineScope between a fresh scope and a shared
 * pre-cancelled one, and authStateJob opens or tears down the web socket. logout disposes session
 * objects and clears stored credentials, and reset rebuilds the database and every object that
 * holds it.
 */
package to.telnetor.android

import android.app.Application
import android.content.Context
import android.util.Log
import android.webkit.CookieManager
import androidx.room.Room
import androidx.work.WorkManager
import api.AuthApi
import api.ApiService as TelnetorApi
import api.PublicApi
import api.UploadImgApi
import auth.AuthStorage
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import com.google.gson.Gson
import dispatchers.AppDispatchers
import env.Environment
import env.Environments
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executors
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import media.MediaCache
import migrations.Migration1
import migrations.Migration10
import migrations.Migration11
import migrations.Migration12
import migrations.Migration13
import migrations.Migration14
import migrations.Migration2
import migrations.Migration3
import migrations.Migration4
import migrations.Migration5
import migrations.Migration6
import migrations.Migration7
import migrations.Migration8
import migrations.Migration9
import network.ApiFactory
import oauth.FbOAuthProvider
import oauth.OAuthProviders
import repository.ApiRepository
import ru.pelraro.libverify.api.VerificationFactory
import ru.pelraro.toolkit.diagnostics.DebugLog
import services.AppComponents
import session.SessionDisposable
import state.AppStateHolder
import to.telnetor.android.audioplayer.AudioPlayer
import to.telnetor.android.audioplayer.OfflineFile
import to.telnetor.android.core.coil.ImageInterceptor
import to.telnetor.android.core.coil.ImageSource
import to.telnetor.android.core.coil.ImageSourceFactory
import to.telnetor.android.core.configs.AppConfigRoot
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.TelnetorApiConfig
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.domain.AppEventBus
import to.telnetor.android.domain.UserChannelMessagesSource
import to.telnetor.android.domain.interactors.AudioInteractor
import to.telnetor.android.domain.interactors.FilesInteractor
import to.telnetor.android.domain.interactors.LikeInteractor
import to.telnetor.android.domain.interactors.LocalDataInteractor
import to.telnetor.android.domain.interactors.LocaleInteractor
import to.telnetor.android.domain.interactors.LoginInteractor
import to.telnetor.android.domain.interactors.LogoutInteractor
import to.telnetor.android.domain.interactors.MediaInteractor
import to.telnetor.android.domain.interactors.OnlineConfigInteractor
import to.telnetor.android.domain.interactors.PaymentsInteractor
import to.telnetor.android.domain.interactors.PollInteractor
import to.telnetor.android.domain.interactors.PushInteractor
import to.telnetor.android.domain.interactors.RateInteractor
import to.telnetor.android.domain.interactors.RootInteractor
import to.telnetor.android.domain.interactors.SupportInteractor
import to.telnetor.android.domain.interactors.WatchedVideoInteractor
import to.telnetor.android.domain.interactors.YoutubeInteractor
import to.telnetor.android.domain.interactors.auth.AuthInteractor
import to.telnetor.android.domain.interactors.notifications.NotificationsInteractor
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.domain.interactors.search.SearchInteractor
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.ResettableLazy
import to.telnetor.android.utils.diagnostics.DiagnosticsStatistics
import to.telnetor.android.utils.io.ws.TelnetorWebSocket

/** Сюда собираем экземпляры интеракторов/api, которые используются повсеместно (или мы не хотим их пересоздавать)
 * чтобы не прокидывать их вручную каждый раз */
class AppHolder(
	val application: Application,
	val appConfig: AppConfigRoot,
	val diagnostics: DiagnosticsStatistics,
	uiSessionActivity: MutableStateFlow<Boolean>,
	val gson: Gson,
	val globalCoroutineScope: CoroutineScope
) {

	/**
	 * Read-only view of the constructor's mutable flow; the socket collector in init observes the
	 * same flow object.
	 */
	val uiSessionActivity: StateFlow<Boolean> = uiSessionActivity

	/**
	 * Evaluated on every access rather than cached, so callers always get appConfig's current
	 * version.
	 */
	val currentConfig: AppConfigV1 get() = appConfig.currentVersion

	val appEventBus: AppEventBus
	val rootInteractor: RootInteractor
	val onlineConfigInteractor: OnlineConfigInteractor
	/**
	 * The ResettableLazy holders build their value on first get; setting instance to null or
	 * calling reset makes the next get build a fresh one. Their builders read lateinit fields such
	 * as profileInteractor, db, telnetorApi and authCoroutineScope, so get must not be called
	 * before init has assigned them. A rebuilt value captures whatever scope and database are
	 * current at that moment.
	 */
	val _offlineFile: ResettableLazy<OfflineFile>
	val _notificationsInteractor: ResettableLazy<NotificationsInteractor>
	val _youtubeInteractor: ResettableLazy<YoutubeInteractor>
	/**
	 * Null while the user is not authorized; the authStateJob collector sets it and clears it.
	 */
	val webSocket: MutableStateFlow<TelnetorWebSocket?>
	val userChannelMessagesSource: ResettableLazy<UserChannelMessagesSource>

	/**
	 * Starts as cancelledCoroutineScope and is replaced by handleAuthDependentPrimaryState on each
	 * auth change; volatile so a reassignment is seen by readers on other threads.
	 */
	@Volatile
	var authCoroutineScope: CoroutineScope
	/**
	 * A synchronized list; logout pops entries from the end, so objects are disposed in the
	 * reverse order of adding.
	 */
	val sessionDisposables: MutableList<SessionDisposable>
	val authStorage: AuthStorage
	val logoutInteractor: LogoutInteractor
	val loginInteractor: LoginInteractor
	val localeInteractor: LocaleInteractor
	val likeInteractor: LikeInteractor
	val rateInteractor: RateInteractor
	/**
	 * Holds the handler that was installed before init replaced it with
	 * AppUncaughtExceptionHandler.
	 */
	val defaultUncaughtHandler: Thread.UncaughtExceptionHandler?

	@Volatile
	lateinit var authApi: AuthApi

	@Volatile
	lateinit var publicApi: PublicApi

	@Volatile
	lateinit var authInteractor: AuthInteractor

	@Volatile
	lateinit var telnetorApi: TelnetorApi

	lateinit var uploadImgApi: UploadImgApi

	@Volatile
	lateinit var apiRepository: ApiRepository

	@Volatile
	lateinit var environment: Environment

	@Volatile
	lateinit var oAuthProviders: OAuthProviders

	/**
	 * Cancelled before being relaunched in init, so only one collector of isAuthorized runs at a
	 * time.
	 */
	@Volatile
	var authStateJob: Job? = null

	@Volatile
	lateinit var profileInteractor: ProfileInteractor

	@Volatile
	lateinit var supportInteractor: SupportInteractor

	@Volatile
	lateinit var paymentsInteractor: PaymentsInteractor

	@Volatile
	lateinit var mediaInteractor: MediaInteractor

	@Volatile
	lateinit var searchInteractor: SearchInteractor

	/**
	 * Opened by reset on a file named after the current userId; the previous instance is closed
	 * later by reset itself.
	 */
	@Volatile
	lateinit var db: AppDatabase

	@Volatile
	lateinit var mediaCache: MediaCache

	@Volatile
	lateinit var audioPlayer: AudioPlayer

	@Volatile
	lateinit var filesInteractor: FilesInteractor

	@Volatile
	lateinit var watchedVideoInteractor: WatchedVideoInteractor

	@Volatile
	lateinit var audioInteractor: AudioInteractor

	@Volatile
	lateinit var pushInteractor: PushInteractor

	@Volatile
	lateinit var localDataInteractor: LocalDataInteractor

	@Volatile
	lateinit var pollInteractor: PollInteractor

	lateinit var appStateHolder: AppStateHolder

	/**
	 * Child of the authStateJob coroutine; it maps UI activity to socket connect and disconnect
	 * while authorized.
	 */
	@Volatile
	var webSocketJob: Job? = null

	init {
		appEventBus = AppEventBus(globalCoroutineScope)
		rootInteractor = RootInteractor(globalCoroutineScope)
		onlineConfigInteractor = OnlineConfigInteractor(rootInteractor, currentConfig, AppComponents.appStateObserver, globalCoroutineScope)
		_offlineFile = ResettableLazy {
			logInit(this, "OfflineFile")
			OfflineFile(currentConfig.userId, profileInteractor, diagnostics, db, authCoroutineScope)
		}
		_notificationsInteractor = ResettableLazy {
			logInit(this, "NotificationsInteractor")
			NotificationsInteractor(profileInteractor, userChannelMessagesSource.get(), telnetorApi, db, authCoroutineScope)
		}
		_youtubeInteractor = ResettableLazy {
			logInit(this, "YoutubeInteractor")
			YoutubeInteractor(onlineConfigInteractor, authCoroutineScope)
		}
		webSocket = MutableStateFlow(null)
		userChannelMessagesSource = ResettableLazy {
			logInit(this, "UserChannelMessagesSource")
			UserChannelMessagesSource(profileInteractor, webSocket, authCoroutineScope, gson)
		}
		// Coroutines launched in the pre-cancelled scope are cancelled at once, so nothing tied to
		// auth can run before handleAuthDependentPrimaryState installs a live scope.
		authCoroutineScope = cancelledCoroutineScope
		sessionDisposables = Collections.synchronizedList(ArrayList())
		if (DebugLog.enabled) {
			Log.println(Log.DEBUG, "AppHolder", "init start, userId=${currentConfig.userId}, cancelled coroutine scope $authCoroutineScope")
		}
		authStorage = AuthStorage(application)
		application.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
		logoutInteractor = LogoutInteractor(this)
		sessionDisposables.clear()

		// One OkHttpClient, built without an auth interactor, backs the global Coil image loader.
		val apiConfig = currentConfig.apiConfig
		val apiFactory = ApiFactory(logoutInteractor, application, gson, apiConfig)
		val okHttpClient = apiFactory.createOkHttpClient(currentConfig, null)
		val imageInterceptor = ImageInterceptor()
		val imageLoader = ImageLoader.Builder(application)
			.okHttpClient(okHttpClient)
			.components(
				ComponentRegistry.Builder()
					.add(imageInterceptor)
					.add(ImageSourceFactory, ImageSource::class.java)
					.build()
			)
			.build()
		Coil.setImageLoader(imageLoader)
		// The image interceptor is registered for disposal, so logout disposes it along with the
		// other session objects.
		sessionDisposables.add(imageInterceptor)
		// These two APIs get null in place of the auth interactor, unlike telnetorApi and
		// uploadImgApi below.
		authApi = apiFactory.createApi(currentConfig, AuthApi::class.java, null)
		publicApi = apiFactory.createApi(currentConfig, PublicApi::class.java, null)

		val previousAuthInteractor = if (::authInteractor.isInitialized) authInteractor else null
		if (previousAuthInteractor != null && previousAuthInteractor.isAuthorized.value) {
			Log.println(Log.ERROR, "AppCoreFail", "prev auth interactor active 2")
			diagnosticsStatistics().sendEvent("AppCoreFail", message = "prev auth interactor active 2")
		}
		// The interactor gets handleAuthDependentPrimaryState as its callback for later auth
		// changes. The direct call below applies the stored state once, so a saved session (isAuth
		// true) gets a live authCoroutineScope before any interactor is built.
		val newAuthInteractor = AuthInteractor(authApi, authStorage, currentConfig, ::handleAuthDependentPrimaryState)
		handleAuthDependentPrimaryState(newAuthInteractor.isAuth)
		authInteractor = newAuthInteractor
		// These two APIs take authInteractor, so they can only be created after it is assigned
		// above.
		telnetorApi = apiFactory.createApi(currentConfig, TelnetorApi::class.java, authInteractor)
		uploadImgApi = apiFactory.createApiForUrl(apiConfig.uploadImgApi, currentConfig, UploadImgApi::class.java, authInteractor)
		apiRepository = ApiRepository(telnetorApi)
		// Only the PROD API config maps to the production environment; every other config gets
		// development.
		environment = if (currentConfig.apiConfig == TelnetorApiConfig.PROD) Environments.production else Environments.development
		oAuthProviders = OAuthProviders(mapOf(AuthType.FB to FbOAuthProvider()))

		// Captured in a local so the collector keeps observing the interactor that existed at
		// launch, even if the field is later reassigned.
		val interactor = authInteractor
		authStateJob?.cancel()
		authStateJob = globalCoroutineScope.launch {
			interactor.isAuthorized.collect { isAuthorized ->
				if (isAuthorized) {
					// On each authorized emission a new socket is created. Its activity collector
					// runs as a child of this coroutine: true connects with 0L, false disconnects.
					// The socket is published to webSocket only after that collector is launched.
					val socket = TelnetorWebSocket(telnetorApi, currentConfig)
					webSocketJob = launch {
						uiSessionActivity.collect { active ->
							if (active) {
								socket.connect(0L)
							} else {
								socket.disconnect()
							}
						}
					}
					webSocket.value = socket
				} else {
					// On sign-out the socket is closed and cleared, its collector is cancelled and
					// the notification and channel-message holders are emptied. This makes the
					// next login rebuild them with the new scope and socket flow. Each holder is
					// locked while its instance is cleared.
					webSocket.value?.close()
					webSocket.value = null
					webSocketJob?.cancel()
					webSocketJob = null
					synchronized(_notificationsInteractor) {
						_notificationsInteractor.instance = null
					}
					synchronized(userChannelMessagesSource) {
						userChannelMessagesSource.instance = null
					}
				}
			}
		}

		// ProfileInteractor receives this holder; most interactors created after it take it as a
		// dependency.
		profileInteractor = ProfileInteractor(application, currentConfig, this)
		loginInteractor = LoginInteractor(profileInteractor)
		supportInteractor = SupportInteractor(profileInteractor, telnetorApi, currentConfig)
		// The locale lambda is evaluated when PaymentsInteractor calls it, so it reflects the
		// first configured locale at that time rather than at startup.
		paymentsInteractor = PaymentsInteractor(currentConfig, authInteractor) {
			application.resources.configuration.locales.get(0)
		}
		mediaInteractor = MediaInteractor(uploadImgApi)
		// searchInteractor is built here only if a database already exists; the reset call below
		// builds it in either case.
		if (::db.isInitialized) {
			searchInteractor = SearchInteractor(db, telnetorApi)
		}
		synchronized(_notificationsInteractor) {
			_notificationsInteractor.instance = null
		}
		localeInteractor = LocaleInteractor(application, profileInteractor, onlineConfigInteractor, rootInteractor)
		likeInteractor = LikeInteractor()
		rateInteractor = RateInteractor(application, currentConfig, profileInteractor, onlineConfigInteractor, rootInteractor)

		VerificationFactory.initialize(application)
		val executorService = Executors.newCachedThreadPool()
		if (ek.a_2.c == null) {
			val sharedPreferences = application.getSharedPreferences("OneVideoTimeProvider", Context.MODE_PRIVATE)
			ek.a_2.c = sharedPreferences
			ek.a_2.b = sharedPreferences.getLong("OneVideoTimeProvider.time_diff", 0L)
		}
		coil.a_2.c = executorService
		kotlin.jvm.internal.o_2.c = 0
		kotlin.jvm.internal.o_2.d = "YOUR_CLIENT_SECRET"

		// reset() reads telnetorApi, profileInteractor and authCoroutineScope, so it must run after
		// they are assigned.
		reset()

		// ошибка, сохранённая при прошлом падении, отправляется и удаляется
		val errorFile = File(application.filesDir, "error.txt")
		// If errorReporter is null, nothing is reported, but the file is still deleted.
		if (errorFile.exists()) {
			AppComponents.errorReporter?.report(errorFile.readText())
			errorFile.delete()
		}
		// The previous default handler is saved first, so it is not lost when
		// AppUncaughtExceptionHandler replaces it.
		defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
		Thread.setDefaultUncaughtExceptionHandler(AppUncaughtExceptionHandler(this))
		CoroutineScope(AppDispatchers.background).launch {
			appConfig.edit().close()
		}
		val params = MRGServiceParams.init("YOUR_MRGS_APP_ID", "YOUR_MRGS_SECRET", MRGSPlatform.ANDROID)
		MRGService.service(application, params)
		if (DebugLog.enabled) {
			Log.println(Log.DEBUG, "AppHolder", "init end, userId=${currentConfig.userId}")
		}
	}

	/**
	 * True always creates a new supervisor scope on the main dispatcher, running immediately when
	 * already on the main thread, with AuthScopeExceptionHandler. Because of the supervisor job,
	 * one failing child does not cancel the others. False cancels the current scope and installs
	 * the shared cancelled one; cancelling that shared scope again has no further effect.
	 */
	fun handleAuthDependentPrimaryState(isAuth: Boolean) {
		if (DebugLog.enabled) {
			Log.println(Log.DEBUG, "AppHolder", "handleAuthDependentPrimaryState $isAuth, authCoroutineScope $authCoroutineScope")
		}
		val newScope = if (isAuth) {
			val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + AuthScopeExceptionHandler())
			if (DebugLog.enabled) {
				Log.println(Log.DEBUG, "AppHolder", "new authCoroutineScope $scope")
			}
			scope
		} else {
			if (DebugLog.enabled) {
				Log.println(Log.DEBUG, "AppHolder", "cancel authCoroutineScope $authCoroutineScope")
			}
			authCoroutineScope.cancel()
			cancelledCoroutineScope
		}
		authCoroutineScope = newScope
	}

	/**
	 * Order matters: session objects are disposed and tagged background work is cancelled before
	 * the credentials are cleared, and the access token is read before clear removes it.
	 */
	suspend fun logout() {
		if (DebugLog.enabled) {
			Log.println(Log.DEBUG, "AppHolder", "logout IN ${currentConfig.userId}, $authCoroutineScope, ${sessionDisposables.size}")
		}
		// The list lock is held only while popping one entry, and dispose runs outside it; an
		// empty list ends the loop at once.
		while (true) {
			val disposable = sessionDisposables.let {
				synchronized(it) {
					it.removeLastOrNull()
				}
			} ?: break
			disposable.dispose()
		}
		WorkManager.getInstance(app()).cancelAllWorkByTag("post_auth_prefetch_content_work_tag")
		WorkManager.getInstance(app()).cancelAllWorkByTag("user_related_work")
		WorkManager.getInstance(app()).cancelAllWorkByTag("smiles_loader_work_tag")
		var signedOut = true
		for ((_, provider) in oAuthProviders.providers) {
			signedOut = signedOut && provider.signOut()
		}
		VerificationFactory.get(application).softSignOut()
		// Read before authStorage.clear() because clearing removes it; revocation is queued only
		// when a token was present.
		val accessToken = authInteractor.authStorage.accessToken
		val interactor = authInteractor
		CookieManager.getInstance().removeAllCookies(null)
		CookieManager.getInstance().flush()
		interactor.authStorage.clear()
		// Called after the storage is cleared, so anything reacting to the change reads empty
		// credentials.
		interactor.notifyAuthChanged()
		if (accessToken != null) {
			RevokeAuthAccessTokenWork.enqueue(accessToken)
		}
		val config = currentConfig
		// After this, currentConfig.userId reads "anonymous", so a later reset opens
		// "anonymous.sqlite".
		config.edit().use {
			config.userId = "anonymous"
		}
		_offlineFile.reset()
		_youtubeInteractor.reset()
		// The player is released on the main thread, and only if reset has ever assigned it.
		withContext(Dispatchers.Main.immediate) {
			if (::audioPlayer.isInitialized) {
				audioPlayer.release()
				if (DebugLog.enabled) {
					Log.println(Log.DEBUG, "AppHolder", "release audio player $audioPlayer")
				}
			}
		}
		if (DebugLog.enabled) {
			Log.println(Log.DEBUG, "AppHolder", "logout OUT ${currentConfig.userId}, $authCoroutineScope")
		}
	}

	/**
	 * Rebuilds the per-user database and every object that holds a reference to it, then resets
	 * the lazy holders so their next get uses the new database.
	 */
	fun reset() {
		if (::db.isInitialized) {
			// The old database is closed on a background scope after a 5000 ms delay, so callers
			// still holding the old reference can finish. Any failure, including cancellation, is
			// only printed.
			val closeDb = db
			// старую базу закрываем через 5 секунд
			CoroutineScope(AppDispatchers.background).launch {
				runCatching {
					delay(5000L)
					closeDb.close()
				}.exceptionOrNull()?.printStackTrace()
			}
		}
		// The file name comes from the current userId; for example, "42" gives "42.sqlite". The
		// migrations are registered in order, and when no migration path exists, Room rebuilds the
		// database from scratch.
		db = Room.databaseBuilder(application, AppDatabase::class.java, "${currentConfig.userId}.sqlite")
			.addMigrations(
				Migration1(), Migration2(), Migration3(), Migration4(), Migration5(), Migration6(), Migration7(),
				Migration8(), Migration9(), Migration10(), Migration11(), Migration12(), Migration13(), Migration14()
			)
			.allowMainThreadQueries()
			.fallbackToDestructiveMigration()
			.build()
		mediaCache = MediaCache(application, currentConfig.userId, AppComponents.appStateObserver, db.photosDao())
		filesInteractor = FilesInteractor(db, telnetorApi)
		watchedVideoInteractor = WatchedVideoInteractor(db)
		audioInteractor = AudioInteractor(db)
		searchInteractor = SearchInteractor(db, telnetorApi)
		synchronized(_notificationsInteractor) {
			_notificationsInteractor.instance = null
		}
		localDataInteractor = LocalDataInteractor(db)
		_offlineFile.reset()
		_youtubeInteractor.reset()
		// Captures the authCoroutineScope that is current when reset runs, so a scope swapped in
		// later is not seen by this instance.
		pushInteractor = PushInteractor(appEventBus, authCoroutineScope)
		// The launch runs in globalCoroutineScope, not as a child of runBlocking, so runBlocking
		// does not wait for it. audioPlayer is assigned when that coroutine runs on the scope's
		// dispatcher, which is why logout checks isInitialized first.
		runBlocking(EmptyCoroutineContext) {
			globalCoroutineScope.launch {
				audioPlayer = AudioPlayer(profileInteractor, audioInteractor, db, application)
				if (DebugLog.enabled) {
					Log.println(Log.DEBUG, "AppHolder", "new audio player $audioPlayer")
				}
			}
		}
		pollInteractor = PollInteractor(db, telnetorApi)
	}

	companion object {

		/**
		 * A single shared scope whose job is cancelled at creation; every launch in it is
		 * cancelled immediately, and its handler only logs exceptions when debug logging is on.
		 */
		@JvmField
		val cancelledCoroutineScope = CoroutineScope(
			SupervisorJob().apply { cancel() } + CancelledCoroutineHandler()
		)

		private class CancelledCoroutineHandler :
			AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

			override fun handleException(context: CoroutineContext, exception: Throwable) {
				if (DebugLog.enabled) {
					Log.println(Log.DEBUG, "CancelledCoroutineScope", exception.toString())
				}
			}
		}

		/**
		 * Reads adapter.authInteractor, so it is safe to call only after init has assigned it, as
		 * the lazy builders do on first get.
		 */
		private fun logInit(adapter: AppHolder, source: String) {
			if (DebugLog.enabled) {
				Log.println(
					Log.DEBUG, "AppHolder",
					"init $source, isAuth=${adapter.authInteractor.isAuth}, " +
						"userId=${adapter.currentConfig.userId}, authCoroutineScopeJob=${adapter.authCoroutineScope.coroutineContext.job}"
				)
			}
		}
	}
}

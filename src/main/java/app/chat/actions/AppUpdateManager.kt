/*
 * Decides whether a newer web build is available by comparing the update server's Last-Modified
 * header with the first one the app recorded, keeping both in appConfig.appUpdate and publishing
 * the answer in _needUpdateAppFlow. The second constructor wires the config, API and interactors,
 * publishes an initial state and, on web builds, runs one check and re-publishes on each
 * online-config emission. markUpdateShown and updatePeriod record when a reminder was shown, and
 * updatePeriod also widens the interval. The first constructor sets only the scope, gson, channels
 * and profile, which openChannel, restartUpdateWatch and cancelJobs use to hold a channel
 * subscription open inside a job. Each constructor leaves the other's lateinit fields unset, so
 * call only methods whose fields that constructor assigned.
 */
package app.chat.actions

import com.google.gson.Gson
import network.api.MobileStatApi
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import app.startup.StoreDefaults
import app.startup.StoreType
import app.stream.ProfileChannels
import app.update.UpdateStatus
import app.ws.Subscription
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.jalvovia.HttpException
import to.telnetor.android.App
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.domain.interactors.AtomicCounter
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.interactors.RootInteractor
import to.telnetor.android.domain.models.ProfileV1
import kotlin.time.Duration.Companion.days

class AppUpdateManager {
    companion object {
        /**
         * Recomputed on every read, never cached; true only when the default store is the web
         * store type.
         */
        val isWebBuild: Boolean
            get() = StoreDefaults.defaultStore == StoreType.TELNETOR_WEB
    }

    private lateinit var scope: CoroutineScope
    private lateinit var gson: Gson
    private lateinit var wsChannels: ProfileChannels
    private lateinit var profile: ProfileV1
    /**
     * Set together with subscriptionJob by openChannel; when that job completes it unsubscribes
     * this subscription.
     */
    private var subscription: Subscription? = null
    private var subscriptionJob: Job? = null
    private var connectionJob: Job? = null
    private var retryJob: Job? = null
    private var pingJob: Job? = null
    val events = MutableSharedFlow<Any>()

    private lateinit var application: App
    lateinit var appConfig: AppConfigV1
    internal lateinit var unauthorizedApi: MobileStatApi
    private lateinit var profileInteractor: ProfileInteractor
    private lateinit var onlineConfigInteractor: OnlineConfigRepository
    private lateinit var rootInteractor: RootInteractor
    private lateinit var lockInteractor: AtomicCounter

    // Reminder periods in milliseconds, growing after each shown reminder
    private val periods = listOf(
        2.days.inWholeMilliseconds,
        4.days.inWholeMilliseconds,
        7.days.inWholeMilliseconds,
    )

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState

    /**
     * Holds isUpdateAvailable() as of the last refreshUpdateState call and is exposed as
     * eventFlow.
     */
    private val _needUpdateAppFlow = MutableStateFlow(false)
    val eventFlow = _needUpdateAppFlow

    /**
     * Assigns only the channel-related fields, so update methods that read appConfig or the
     * interactors would throw UninitializedPropertyAccessException on this instance.
     */
    constructor(
        scope: CoroutineScope,
        gson: Gson,
        wsChannels: ProfileChannels,
        profile: ProfileV1,
    ) {
        this.scope = scope
        this.gson = gson
        this.wsChannels = wsChannels
        this.profile = profile
    }

    constructor(
        coroutineScope: CoroutineScope,
        application: App,
        appConfig: AppConfigV1,
        unauthorizedApi: MobileStatApi,
        profileInteractor: ProfileInteractor,
        onlineConfigInteractor: OnlineConfigRepository,
        rootInteractor: RootInteractor,
        lockInteractor: AtomicCounter
    ) {
        this.application = application
        this.appConfig = appConfig
        this.unauthorizedApi = unauthorizedApi
        this.profileInteractor = profileInteractor
        this.onlineConfigInteractor = onlineConfigInteractor
        this.rootInteractor = rootInteractor
        this.lockInteractor = lockInteractor
        // Runs after the assignments because isUpdateAvailable reads the lateinit appConfig. On a
        // non-web build it publishes false without reading the config.
        refreshUpdateState()

        if (isWebBuild) {
            // The returned Result is ignored here because checkForUpdate refreshes the flow
            // itself.
            coroutineScope.launch(AppSchedulers.background) {
                checkForUpdate()
            }

            coroutineScope.launch(AppSchedulers.background) {
                // Each emission only recomputes the flag from the stored config and sends no new
                // request.
                onlineConfigInteractor.onlineConfigVersionFlow.collect {
                    refreshUpdateState()
                }
            }
        }
    }

    /**
     * Without a URL it returns success(UpdateStatus(false, true)) and sends no request. Otherwise
     * it sends the stored currentLastModified, and the result is failure on any exception or on a
     * status other than 200 or 304. refreshUpdateState runs whether the check succeeds or fails.
     */
    suspend fun checkForUpdate(): Result<UpdateStatus> {
        val url = onlineConfigInteractor.onlineConfigVersionFlow.value.appUpdateConfig.webUpdateUrl
            ?: return Result.success(UpdateStatus(false, true))

        val result = runCatching {
            val lastModified = appConfig.appUpdate.currentLastModified ?: ""
            unauthorizedApi.checkUpdate(url, lastModified)
        }.mapCatching { response ->
            val raw = response.raw()
            // An exception thrown inside mapCatching becomes a failed Result, so the final map is
            // skipped.
            when (raw.code) {
                // Not modified: the stored update info stays as it is
                304 -> Unit
                200 -> {
                    val contentLength = raw.headers["content-length"]
                    val lastModified = raw.headers["last-modified"]
                    appConfig.edit().use {
                        appConfig.appUpdate.size =
                            runCatching { contentLength?.toLong() ?: 0L }.getOrDefault(0L)
                        // Set only once, by the first 200. For example, a first 200 with header A
                        // gives current=A, last=A, so no update. A later 200 with B keeps
                        // current=A and sets last=B, so an update is available.
                        appConfig.appUpdate.currentLastModified =
                            appConfig.appUpdate.currentLastModified ?: lastModified
                        appConfig.appUpdate.lastModified = lastModified
                    }
                }
                else -> throw HttpException(response)
            }
        }.map {
            // Also false when both values are null.
            appConfig.appUpdate.lastModified != appConfig.appUpdate.currentLastModified
        }

        refreshUpdateState()
        return result.map { UpdateStatus(it, false) }
    }

    /**
     * Null jobs and a null subscription are skipped, so this can run before openChannel.
     */
    fun cancelJobs() {
        subscriptionJob?.cancel()
        retryJob?.cancel()
        connectionJob?.cancel()
        pingJob?.cancel()
        subscription?.unsubscribe()
    }

    /**
     * Drops the old subscription before opening the one for slug, then sets the loading flag from
     * a background job.
     */
    suspend fun restartUpdateWatch(slug: String) {
        cancelJobs()
        openChannel(slug)
        connectionJob?.cancel()
        connectionJob = scope.launch(AppSchedulers.background) {
            _loadingState.value = true
        }
    }

    suspend fun openChannel(slug: String) {
        val current = wsChannels.getOrLoadChannel().subscribe(slug)
        subscription = current
        val job = scope.launch(AppSchedulers.background) {
            // The job does nothing but stay active until cancelled.
            awaitCancellation()
        }
        subscriptionJob = job
        // The subscription lives as long as its job
        job.invokeOnCompletion { current.unsubscribe() }
    }

    /**
     * Short-circuits to false on non-web builds without touching appConfig.
     */
    fun isUpdateAvailable(): Boolean {
        return isWebBuild && with(appConfig.appUpdate) {
            lastModified != currentLastModified
        }
    }

    /**
     * Moves to the first period longer than the current one: 0 becomes 2 days, 2 days becomes 4,
     * and 4 becomes 7. With 7 days nothing is longer, so the period stays at periods.last(),
     * capping it at 7 days.
     */
    fun updatePeriod() {
        appConfig.edit().use {
            appConfig.appUpdate.lastShowTime = System.currentTimeMillis()
            val period = appConfig.appUpdate.period
            appConfig.appUpdate.period = periods.firstOrNull { period < it } ?: periods.last()
        }
    }

    /**
     * Records the show time but leaves the period unchanged, unlike updatePeriod.
     */
    fun markUpdateShown() {
        appConfig.edit().use {
            appConfig.appUpdate.lastShowTime = System.currentTimeMillis()
        }

        // The program's root shows the update dialog on UpdateRequired (its only update event).
        rootInteractor.sendEventAsync(RootEvent.UpdateRequired)
    }

    fun refreshUpdateState() {
        _needUpdateAppFlow.value = isUpdateAvailable()
    }
}

/*
 * Keeps the app's online configuration current. It starts from the stored config, and fetches a
 * fresh one from the unauthorized API each time the app enters the foreground. The response is
 * turned into OnlineConfigV1 and saved together with its update time and debug flags. It is then
 * published through the config StateFlow. After a successful load, a background check compares
 * this build's version with the minimum and restricted versions and can emit an update-required
 * event through RootInteractor.
 */
package to.telnetor.android.domain.interactors

import common.AppContainer
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.io.use
import ru.pelraro.toolkit.appcore.AppStateObserver
import services.AppHolder2
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.Locales
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.core.configs.PushConfig
import to.telnetor.android.core.configs.RateUs
import to.telnetor.android.core.configs.Support
import to.telnetor.android.core.configs.Youtube
import to.telnetor.android.data.network.models.OnlineConfigResponse
import to.telnetor.android.domain.models.NotificationSetting
import to.telnetor.android.extensions.httpRead
import to.telnetor.android.extensions.simpleCall
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.root.viewmodels.RootEvent

class OnlineConfigInteractor(
    private val rootInteractor: RootInteractor,
    private val appConfig: AppConfigV1,
    private val appCore: AppStateObserver,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Job of the latest requestLoad call. It is replaced on every call, after the previous job is
     * cancelled.
     */
    private var loadJob: Job? = null

    /**
     * Seeded from the stored config, so collectors get a value before any network load finishes.
     */
    private val configState: MutableStateFlow<OnlineConfigV1> = MutableStateFlow(
        appConfig.onlineConfigCurrentVersion
    )

    val config: StateFlow<OnlineConfigV1> = configState

    private inner class ConfigAppListener : AppStateObserver.Listener() {
        override fun onEnterForeground() {
            requestLoad()
        }
    }

    init {
        // Registered once per instance, so each later foreground entry starts a reload.
        appCore.listeners.add(ConfigAppListener())
    }

    private fun fromResponse(response: OnlineConfigResponse): OnlineConfigV1 {
        return with(response) {
            OnlineConfigV1(
                minSupportedAppVersions = behavior.requiredUpdate.minSupportedAppVersions,
                restrictedVersions = behavior.requiredUpdate.restrictedVersions,
                locales = Locales(system.locales.ru),
                services = with(behavior.login) {
                    // A service name is uppercased and matched against AuthType constants. A name
                    // with no match throws IllegalArgumentException and is dropped as null, so an
                    // unknown login type does not fail the whole conversion.
                    services.mapNotNull {
                        try {
                            AuthType.valueOf(it.uppercase())
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
                },
                pushNotifications = with(behavior.pushNotifications) {
                    // A counter above zero enables its setting; zero or a negative value leaves it
                    // out. The list keeps the order of these checks.
                    buildList {
                        if (newMessage > 0) add(NotificationSetting.NEW_MESSAGE)
                        if (newComment > 0) add(NotificationSetting.NEW_COMMENT)
                        if (newReply > 0) add(NotificationSetting.NEW_REPLY)
                        if (newSubscriber > 0) add(NotificationSetting.NEW_SUBSCRIBER)
                        if (otherNews > 0) add(NotificationSetting.SERVICE_NEWS)
                        if (newPost > 0) add(NotificationSetting.NEW_POST)
                    }
                },
                demoMode = system.demoMode.maxVersion,
                rateUs = RateUs(maxVersion = behavior.rateUs.maxVersion),
                support = Support(isMrgsSupport = (behavior.support.mrgs == 1)),
                allowListenToRecorded = true,
                gcSettings = system.gc,
                youtube = Youtube(teaserUrlTemplate = behavior.youtube.teaserUrlTemplate),
                push = PushConfig(clearOnEnterToNotificationsTab = behavior.push.clearOnEnterToNotificationsTab != 0)
            )
        }
    }

    /**
     * The wait flag picks httpRead or simpleCall for the fetch. mapCatching turns exceptions
     * thrown while converting or saving into a failed Result.
     */
    private suspend fun load(wait: Boolean): Result<OnlineConfigV1> {
        suspend fun getOnlineConfig() =
            AppContainer.instance().api().unauthorizedApi.fetchOnlineConfig()
        val result = if (wait) {
            httpRead { getOnlineConfig() }
        } else {
            simpleCall({ getOnlineConfig() }, this)
        }
        return result.mapCatching { response ->
            fromResponse(response).also {
                // use closes the editor even if an assignment throws. Saving happens before
                // configState is updated.
                appConfig.edit().use {_ ->
                    appConfig.onlineConfigV1 = it
                    appConfig.onlineConfigLastUpdateTime = AppHolder2.time.now()
                    appConfig.debug.checkFileAfterEncryption = (response.system.debug.checkFileAfterEncryption != 0)
                    appConfig.debug.traceApiOnError = (response.system.debug.traceApiOnError != 0)
                }
                // Subscribers see the new config only after it has been saved.
                configState.value = it
            }
        }.onSuccess {
            // Reads configState.value instead of the parsed value. For example,
            // minSupportedAppVersions 40 gives 37 < 40, so UpdateRequired is emitted.
            // restrictedVersions containing 37 also emits it. A minimum of 37 with no restriction
            // emits nothing.
            coroutineScope.launch(AppDispatchers.background) {
                val currentVersion = configState.value
                // 37 is this build's version code
                if (37 < currentVersion.minSupportedAppVersions || currentVersion.restrictedVersions.contains(
                        37
                    )
                ) {
                    rootInteractor.emitEvent(RootEvent.UpdateRequired)
                }
            }
        }
    }

    /**
     * Makes the cancel-and-replace of loadJob atomic when several threads call this at once.
     */
    @Synchronized
    fun requestLoad() {
        loadJob?.cancel()
        loadJob = coroutineScope.launch(AppDispatchers.background) {
            // The Result is discarded here; callers observe config instead.
            load(true)
        }
    }
}

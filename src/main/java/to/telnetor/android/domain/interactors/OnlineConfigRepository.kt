/*
 * Fetches the server's online config, converts the response into an OnlineConfigV1, stores it in
 * appConfig and publishes it through a state flow. A load started at construction waits for the
 * app to be ready. Later refreshes go through scheduleRefresh, which puts each new load behind the
 * cancelled previous one. After every successful load, the constant 1212 is checked against the
 * config's minimum and restricted versions, which can raise a one-way unsupported flag and ask the
 * root for an update screen. A failed load puts the stored config back into the flow.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.App
import kotlinx.coroutines.Dispatchers
import extensions.addIf
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.call.ResponseCheckRef
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import to.telnetor.android.domain.models.NotificationSetting
import to.telnetor.android.core.configs.AppConfigV1
import to.telnetor.android.core.configs.AppUpdateConfig
import to.telnetor.android.core.configs.TelnetorConfig
import to.telnetor.android.core.configs.CommonAuthConfig
import to.telnetor.android.core.configs.FBOAuthConfig
import to.telnetor.android.core.configs.GoogleOAuthConfig
import to.telnetor.android.core.configs.Locales
import to.telnetor.android.core.configs.Login
import to.telnetor.android.core.configs.Messages
import to.telnetor.android.core.configs.OAuthConfig
import to.telnetor.android.core.configs.OnlineConfigV1
import to.telnetor.android.core.configs.Payment
import to.telnetor.android.core.configs.Publisher
import to.telnetor.android.core.configs.PushConfig
import to.telnetor.android.core.configs.RateUs
import to.telnetor.android.core.configs.Support
import to.telnetor.android.core.configs.UploadConfig
import to.telnetor.android.core.configs.VKIDOAuthConfig
import to.telnetor.android.core.configs.Verification
import to.telnetor.android.core.configs.Video
import to.telnetor.android.core.configs.Youtube
import to.telnetor.android.data.network.models.OnlineConfigResponse
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.diagnostics.reportEvent

/**
 * Keeps the online config as a state flow. It starts from the copy stored in appConfig and is
 * reloaded from the network as soon as the app has started (the container that builds it must exist
 * before the request can be made).
 */
class OnlineConfigRepository
    (
    val appConfig: AppConfigV1,
    val uiSessionActivity: kotlinx.coroutines.flow.StateFlow<*>,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
) {
    // Holds the current config. It starts from the stored copy, is replaced by each parsed
    // response and is set back to the stored copy after a failed load.
    val onlineConfigVersionState =
        MutableStateFlow(appConfig.onlineConfigCurrentVersion)
    val onlineConfigVersionFlow = onlineConfigVersionState.asStateFlow()

    // Inside this class only checkAppVersionSupported writes this flag, and it only ever writes
    // true, so nothing here resets it to false.
    val unsupportedVersionState = MutableStateFlow(false)
    val unsupportedVersionFlow = unsupportedVersionState.asStateFlow()

    init {
        // Runs in the injected scope, so cancelling that scope also stops this first load. This
        // load is not kept in refreshJob.
        coroutineScope.launch { App.instance.awaitReady(); loadOnlineConfig(true) }
    }

    // Reads whatever config is in the flow, which is the one just published when loadOnlineConfig
    // calls this. 1212 counts as unsupported when it is below the minimum or listed as restricted.
    // Minimum 1300 gives unsupported, and minimum 1200 with 1212 in the restricted list also does.
    // Minimum 1200 with an empty list does not.
    fun checkAppVersionSupported() {
        (onlineConfigVersionState.value).also { it: OnlineConfigV1 ->
            val unsupported = 1212 < it.minSupportedAppVersions
                    || 1212 in it.restrictedVersions
            if (unsupported) {
                // The event value joins the constant, the minimum and the restricted list with
                // commas.
                AppHelpers.diagnosticsLogger.reportEvent(
                    "OnlineConf.UnsupportedAppVersion",
                    value = "1212,${it.minSupportedAppVersions},${it.restrictedVersions}"
                )
                // The flag is set before the event is sent. Every successful load that still finds
                // the version unsupported sets the flag and sends the event again.
                unsupportedVersionState.value = true
                // The root opens the required-update screen on this event.
                AppHelpers.getAppHolder().rootInteractor.sendEventAsync(to.telnetor.android.ui.root.viewmodels.RootEvent.UpdateRequired)
            }
        }
    }

    // unauthorized only chooses the response checker given to safeApiCall; both branches call the
    // same unauthorizedApi endpoint. mapCatching turns anything thrown by parsing or by the writes
    // into appConfig into a failed Result. The failure therefore covers the request, the parsing
    // and the storing.
    suspend fun loadOnlineConfig(unauthorized: Boolean): Result<OnlineConfigV1> {
        val request: suspend () -> retrofit2.Response<OnlineConfigResponse> =
            { AppHelpers.getAppHolder().unauthorizedApi.fetchOnlineConfig() }
        return (if (unauthorized) safeApiCall(ResponseCheckRef, request)
        else safeApiCall(ResponseCheckRefAlt, request))
            .mapCatching { response ->
                parseOnlineConfig(response).also { parsed: OnlineConfigV1 ->
                    appConfig.edit().use {
                        // These writes run inside edit().use, so the editor is closed even if one
                        // of them throws. The flow is updated only after this block finishes.
                        this@OnlineConfigRepository.appConfig.onlineConfigV1 = parsed
                        this@OnlineConfigRepository.appConfig.onlineConfigLastUpdateTime =
                            AppHelpers.timeProvider.currentTime()
                        // Records the same constant that checkAppVersionSupported compares, stored
                        // alongside the new config.
                        this@OnlineConfigRepository.appConfig.appVersionLastUpdate = 1212
                        // Each debug switch arrives as an integer and is on for any nonzero value:
                        // 2 gives true, 0 gives false.
                        this@OnlineConfigRepository.appConfig.debug.checkFileAfterEncryption =
                            response.system.debug.checkFileAfterEncryption != 0
                        this@OnlineConfigRepository.appConfig.debug.traceApiOnError =
                            response.system.debug.traceApiOnError != 0
                        this@OnlineConfigRepository.appConfig.debug.logDbGc =
                            response.system.debug.logDbGc != 0
                    }
                    // Reached only after parsing and storing both succeed, so a load that fails
                    // partway never publishes its config.
                    onlineConfigVersionState.value = parsed
                }
            }.also {
                // also passes the Result through unchanged, so callers still receive the success
                // or the failure.
                it.takeIf(Result<OnlineConfigV1>::isSuccess)?.also {
                    checkAppVersionSupported()
                }
                it.takeIf(Result<OnlineConfigV1>::isFailure)?.onFailure {
                    // On failure the flow is set back to the version stored in appConfig rather
                    // than left as it was.
                    onlineConfigVersionState.value = appConfig.onlineConfigCurrentVersion
                }
            }
    }

    // The last refresh launched by scheduleRefresh. Inside this class it is read and replaced only
    // in that synchronized method.
    var refreshJob: Job? = null
    // Synchronized so two callers cannot take the same previous job and start loads that both wait
    // on it. The previous job is cancelled and the new one joins it before loading. Successive
    // refreshes therefore run one after another instead of overlapping, and each one loads with
    // unauthorized set to true.
    @Synchronized fun scheduleRefresh() {
        val previous = refreshJob
        previous?.cancel()
        // Runs on Dispatchers.Default in the injected scope. The local previous is captured so the
        // new job waits on the job it replaced, not on itself.
        refreshJob = coroutineScope.launch(Dispatchers.Default) {
            syncOnlineConfig(previous, this@OnlineConfigRepository)
        }
    }

    companion object {
        /**
         * A missing section yields a default OAuthConfig instead of null, so every provider built
         * through this helper is non-null.
         */
        fun toOAuthConfig(response: OnlineConfigResponse.OAuthConfigResponse?): OAuthConfig {
            return response?.let {
                OAuthConfig(
                    clientId = it.clientId,
                    redirectUri = it.redirectUri,
                    enableInCountriesISO = it.enableInCountriesISO,
                    disableInCountriesISO = it.disableInCountriesISO,
                )
            } ?: OAuthConfig()
        }

        /**
         * Maps the response to an OnlineConfigV1 with no I/O; an exception here becomes a failed
         * load in loadOnlineConfig. Integer switches are read in two ways.
         * clearOnEnterToNotificationsTab is on for any nonzero value, while the message, video and
         * share switches are on only when exactly 1, so a value of 2 turns them off.
         */
        fun parseOnlineConfig(response: OnlineConfigResponse): OnlineConfigV1 {
            // Gates both message sync switches below, so with chat disabled they are false
            // whatever the server sends. chatMute is not gated by it.
            val enabledChat = response.behavior.messages.enabled == 1
            // The publisher block is read twice: for the upload limits and for the publisher
            // settings.
            val p = response.behavior.publisher
            return OnlineConfigV1(
                minSupportedAppVersions = response.system.update.minSupportedAppVersions,
                restrictedVersions = response.system.update.restrictedVersions,
                locales = Locales(
                    ru = response.system.locales.ru,
                ),
                login = Login(
                    config = response.behavior.login.config.let { c ->
                        TelnetorConfig(
                            vkId = c.vkId?.let {
                                // vkId carries only the country lists, no client id. A missing
                                // block gives the default config.
                                VKIDOAuthConfig(
                                    enableInCountriesISO = it.enableInCountriesISO,
                                    disableInCountriesISO = it.disableInCountriesISO,
                                )
                            } ?: VKIDOAuthConfig(),
                            mail = toOAuthConfig(c.mail),
                            ok = toOAuthConfig(c.ok),
                            google = c.google?.let {
                                // google and youtube map into the same config type, each taking
                                // its client id through getClientId.
                                GoogleOAuthConfig(
                                    clientId = it.getClientId(),
                                    enableInCountriesISO = it.enableInCountriesISO,
                                    disableInCountriesISO = it.disableInCountriesISO,
                                )
                            } ?: GoogleOAuthConfig(),
                            youtube = c.youtube?.let {
                                GoogleOAuthConfig(
                                    clientId = it.getClientId(),
                                    enableInCountriesISO = it.enableInCountriesISO,
                                    disableInCountriesISO = it.disableInCountriesISO,
                                )
                            } ?: GoogleOAuthConfig(),
                            fb = c.fb?.let {
                                FBOAuthConfig(
                                    appId = it.appId,
                                    clientToken = it.clientToken,
                                    urlScheme = it.urlScheme,
                                    enableInCountriesISO = it.enableInCountriesISO,
                                    disableInCountriesISO = it.disableInCountriesISO,
                                )
                            } ?: FBOAuthConfig(),
                            twitch = toOAuthConfig(c.twitch),
                            phone = c.phone?.let {
                                // phone keeps the service field in addition to the country lists.
                                CommonAuthConfig(
                                    enableInCountriesISO = it.enableInCountriesISO,
                                    disableInCountriesISO = it.disableInCountriesISO,
                                    service = it.service,
                                )
                            } ?: CommonAuthConfig(),
                        )
                    },
                    availableAuthType = response.behavior.login.services.mapNotNull {
                        // Names are uppercased with Kotlin's locale-independent uppercase before
                        // matching enum constants, so letter case in the response does not matter.
                        // A name with no matching constant makes valueOf throw; only that name is
                        // dropped and the rest of the list is kept.
                        try {
                            AuthType.valueOf(it.uppercase())
                        } catch (e: IllegalArgumentException) {
                            //it can be not supported type in client
                            null
                        }
                    },
                ),
                availablePushNotifications = buildMap<NotificationSetting, Boolean> {
                    // Each counter turns its setting on when it is above 0. filterValues keeps
                    // only entries mapped to true, and the list follows the map's insertion order,
                    // so NEW_MESSAGE comes first when present.
                    response.behavior.pushNotifications.also {
                        addIf(NotificationSetting.NEW_MESSAGE, it.newMessage > 0)
                        addIf(NotificationSetting.NEW_COMMENT, it.newComment > 0)
                        addIf(NotificationSetting.NEW_REPLY, it.newReply > 0)
                        addIf(NotificationSetting.NEW_SUBSCRIBER, it.newSubscriber > 0)
                        // SERVICE_NEWS is driven by the otherNews counter.
                        addIf(NotificationSetting.SERVICE_NEWS, it.otherNews > 0)
                        addIf(NotificationSetting.NEW_POST, it.newPost > 0)
                        // This version's settings list has no stream notifications; newStream is not read.
                    }
                }.filterValues { it }.keys.toList(),
                supportedMonetizationVersion = response.system.demoMode.maxVersion,
                rateUs = response.behavior.rateUs.let {
                    // The arguments are positional: maxVersion, then maxVersionRS.
                    RateUs(
                        it.maxVersion,
                        it.maxVersionRS,
                    )
                },
                support = response.behavior.support.let {
                    Support(
                        it.webView
                    )
                },
                loaded = true,
                gcEnabledVersions = response.system.gc,
                youtube = response.behavior.youtube.let {
                    Youtube(
                        it.teaserUrlTemplate
                    )
                },
                push = response.behavior.push.let {
                    PushConfig(
                        clearOnEnterToNotificationsTab = it.clearOnEnterToNotificationsTab != 0
                    )
                },
                // sizes come in megabytes and are stored in bytes
                uploadConfig = p.let {
                    // Multiplying by a Long keeps large sizes from overflowing Int. A 5 MB chunk
                    // becomes 5242880 bytes, and a 4096 MB limit becomes 4294967296, which is
                    // beyond Int's range. The three File entries take the video, generic and audio
                    // sizes in that order, each as chunk size then max size.
                    UploadConfig(
                        UploadConfig.Image(
                            it.imageFiles.upload.maxSize * 1048576L,
                            it.imageFiles.upload.maxWidth,
                            UploadConfig.Accept(extensions = it.imageFiles.upload.extensions)
                        ),
                        UploadConfig.File(
                            it.videoFiles.upload.chunkSize * 1048576L,
                            it.videoFiles.upload.maxSize * 1048576L
                        ),
                        UploadConfig.File(
                            it.files.upload.chunkSize * 1048576L,
                            it.files.upload.maxSize * 1048576L
                        ),
                        UploadConfig.File(
                            it.audioFiles.upload.chunkSize * 1048576L,
                            it.audioFiles.upload.maxSize * 1048576L
                        ),
                    )
                },
                payment = Payment(
                    donation = response.behavior.payment.limits?.donation?.let {
                        // Unlike the OAuth blocks, a missing limits section, or a missing donation
                        // or message entry, leaves that limit null rather than a default.
                        Payment.Limit(
                            max = it.max,
                            min = it.min
                        )
                    },
                    message = response.behavior.payment.limits?.message?.let {
                        Payment.Limit(
                            max = it.max,
                            min = it.min
                        )
                    },
                ),
                messages = Messages(
                    enabled = enabledChat,
                    chatMute = response.behavior.messages.let { m ->
                        m.chatMute == 1
                    },
                    syncByPush = enabledChat && response.behavior.messages.syncByPush == 1,
                    syncByUISession = enabledChat && response.behavior.messages.syncByUISession == 1,
                    syncFirstPageSize = response.behavior.messages.syncFirstPageSize,
                    syncSlowPush = response.behavior.messages.syncSlowPush == 1
                ),
                video = Video(
                    secure = response.behavior.video.run {
                        // The receiver here is the video block; only exactly 1 marks video as
                        // secure.
                        secure == 1
                    }
                ),
                copyright = response.system.copyright,
                hideMetaSocialInCountries = response.behavior.share.hiddenMetaSocial
                    .takeIf { it.enable == 1 }?.countriesList ?: listOf(),
                appUpdateConfig = response.system.update.latest.web.let {
                    // webUpdateUrl comes from the web entry of the latest update block.
                    AppUpdateConfig(
                        webUpdateUrl = it.src
                    )
                },
                publisher = p.let {
                    // Publishing is enabled when 1212 is at least minVersion. minVersion 1200 gives
                    // true; 1300 gives false.
                    Publisher(
                        enabled = 1212 >= it.minVersion,
                        audioLinks = Publisher.BlockLinks(domainWhiteList = it.audioLinks.domainWhiteList),
                        videoLinks = Publisher.BlockLinks(domainWhiteList = it.videoLinks.domainWhiteList),
                        videoCover = Publisher.VideoCover(
                            it.videoFiles.cover.width,
                            it.videoFiles.cover.height
                        ),
                        teaser = Publisher.TextLimit(it.teaser.maxCount),
                        advertising = Publisher.TextLimit(it.advertising.maxCount),
                    )
                },
                verification = response.behavior.verification.let { vf ->
                    Verification(
                        message = vf.message?.let {
                            // A missing message block leaves Verification.message null.
                            Verification.Message(
                                userId = it.userId,
                                template = it.template
                            )
                        }
                    )
                },
            )
        }
    }

}

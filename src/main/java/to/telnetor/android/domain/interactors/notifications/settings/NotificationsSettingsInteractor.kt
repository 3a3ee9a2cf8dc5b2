/*
 * Reads the server's mobile-push notification settings and matches them against the settings the
 * online config offers, giving each offered setting an on or off flag. It also switches a single
 * setting on or off. Every call is wrapped in a Result by simpleCall, and the mapCatching steps
 * turn exceptions thrown while mapping into failures.
 */
package to.telnetor.android.domain.interactors.notifications.settings

import api.ApiService
import app.blog.model.NotificationsSettings
import settings.enabledNotificationSettings
import to.telnetor.android.domain.interactors.OnlineConfigRepository
import to.telnetor.android.domain.models.NotificationSetting
import to.telnetor.android.domain.models.NotificationTransport
import to.telnetor.android.extensions.simpleCall

class NotificationsSettingsInteractor(
    private val api: ApiService,
    private val onlineConfigInteractor: OnlineConfigRepository,
) {
    /**
     * The config is read from the flow's current value at call time, and null entries are dropped.
     * Example: config [NEW_POST, NEW_REPLY] with NEW_POST enabled on the server gives
     * {NEW_POST=true, NEW_REPLY=false}.
     */
    suspend fun getNotificationsSettings(): Result<NotificationsSettings> {
        return simpleCall { api.getNotificationSettings(arrayOf(NotificationTransport.MOBILE_PUSH.requestParam)) }
            .mapCatching { enabledNotificationSettings(it.settings.mobilePush) }
            .mapCatching { enabledSettings ->
                // Every setting offered by the online config, marked whether the server has it enabled
                NotificationsSettings(
                    onlineConfigInteractor.onlineConfigVersionFlow.value.availablePushNotifications
                        .filterNotNull()
                        .associateWith { cfgItem -> enabledSettings.contains(cfgItem) }
                )
            }
    }

    /**
     * Always targets MOBILE_PUSH, the transport that getNotificationsSettings reads.
     */
    suspend fun setActive(setting: NotificationSetting, state: Boolean): Result<Unit> {
        return setActive(NotificationTransport.MOBILE_PUSH, setting, state)
    }

    suspend fun setActive(
        transport: NotificationTransport,
        setting: NotificationSetting,
        state: Boolean
    ): Result<Unit> = simpleCall {
        api.updateNotificationSetting(
            transport.requestParam,
            when (setting) {
                NotificationSetting.NEW_SUBSCRIBER -> "new_subscriber"
                NotificationSetting.NEW_REPLY -> "new_reply"
                NotificationSetting.NEW_COMMENT -> "new_comment"
                NotificationSetting.NEW_MESSAGE -> "new_message"
                NotificationSetting.NEW_POST -> "new_post"
                NotificationSetting.SERVICE_NEWS -> "other_news"
            },
            state
        )
    }
}

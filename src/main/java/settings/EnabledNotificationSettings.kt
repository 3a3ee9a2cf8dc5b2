package settings

import to.telnetor.android.data.network.models.NotificationSwitchResponse
import to.telnetor.android.domain.models.NotificationSetting

/**
 * The user-switchable notification kinds the server reports as on. Each kind reads the switch its
 * request key names (NotificationsSettingsInteractor.setActive): SERVICE_NEWS is "other_news".
 */
fun enabledNotificationSettings(switches: NotificationSwitchResponse): Set<NotificationSetting> =
    NotificationSetting.entries.filterTo(LinkedHashSet()) { setting ->
        when (setting) {
            NotificationSetting.NEW_SUBSCRIBER -> switches.newSubscriber
            NotificationSetting.NEW_REPLY -> switches.newReply
            NotificationSetting.NEW_COMMENT -> switches.newComment
            NotificationSetting.NEW_MESSAGE -> switches.newMessage
            NotificationSetting.NEW_POST -> switches.newPost
            NotificationSetting.SERVICE_NEWS -> switches.otherNews
        }
    }

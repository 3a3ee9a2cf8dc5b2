package to.telnetor.android.domain.models

import androidx.annotation.Keep

/**
 * A push notification kind the user can switch on or off in the notification settings. The online
 * config lists the kinds on offer (OnlineConfigV1.availablePushNotifications); names are what the
 * stored config.json holds. The settings screen and NotificationsSettingsInteractor switch over
 * exactly these six.
 */
@Keep
enum class NotificationSetting {
    NEW_SUBSCRIBER,
    NEW_REPLY,
    NEW_COMMENT,
    NEW_MESSAGE,
    NEW_POST,
    SERVICE_NEWS,
}

package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import annotations4.NameAlias

/**
 * Omitting mobilePush yields a NotificationSwitchResponse with every switch false.
 */
@Keep
data class NotificationSettingsResponse(
    @NameAlias("mobile_push")
    val mobilePush: NotificationSwitchResponse = NotificationSwitchResponse(),
)

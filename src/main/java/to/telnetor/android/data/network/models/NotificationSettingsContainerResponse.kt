/*
 * Wraps notification settings, defaulting to a fresh NotificationSettingsResponse when none is
 * given.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class NotificationSettingsContainerResponse(
    val settings: NotificationSettingsResponse = NotificationSettingsResponse(),
)

/*
 * Holds the mobile push switches, read from the JSON key mobile_push through Gson's
 * SerializedName.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationSettingsResponse(
    @SerializedName("mobile_push")
    val mobilePush: NotificationSwitchResponse = NotificationSwitchResponse(),
)

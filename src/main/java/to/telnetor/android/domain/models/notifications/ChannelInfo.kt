/*
 * Pairs a ChannelType with its title; TelnetorNotification carries one as its channel.
 */
package to.telnetor.android.domain.models.notifications

import androidx.annotation.Keep

@Keep
data class ChannelInfo(
    val type: ChannelType,
    val title: String
)

/*
 * Request that names one client and a list of channel names.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
data class WsPrivateTokenChannelListRequest(
    val client: String,
    val channels: List<String>,
)

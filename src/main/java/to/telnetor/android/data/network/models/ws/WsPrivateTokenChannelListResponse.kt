/*
 * Response that wraps a list of channel-and-token pairs.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
data class WsPrivateTokenChannelListResponse(
    val channels: List<WsPrivateTokenChannel>,
)

/*
 * Holds one channel name together with its token string.
 */
package to.telnetor.android.data.network.models.ws

import androidx.annotation.Keep

@Keep
data class WsPrivateTokenChannel(
    val channel: String,
    val token: String,
)

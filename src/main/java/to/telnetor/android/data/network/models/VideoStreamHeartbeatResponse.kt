/*
 * Carries the server-given interval before the next heartbeat request.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class VideoStreamHeartbeatResponse(
    val nextRequestInterval: Int,
)

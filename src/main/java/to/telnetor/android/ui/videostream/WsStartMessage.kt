/*
 * Refresh request carrying a stream-start channel message; its toString prints it under the
 * shorter name WsStartMsg.
 */
package to.telnetor.android.ui.videostream

import to.telnetor.android.data.network.models.VideoStreamChannelMessage

data class WsStartMessage(val msg: VideoStreamChannelMessage.StreamStart) : RefreshRequest {
    override fun toString() = "WsStartMsg(msg=$msg)"
}

/*
 * Holds one channel-list request and sends it through the given client's API when fetch is called.
 */
package app.ws

import to.telnetor.android.data.network.models.ws.WsPrivateTokenChannelListRequest

internal class ChannelListFetcher(
    private val request: WsPrivateTokenChannelListRequest
) {
    suspend fun fetch(client: TelnetorWebSocket) = client.telnetorApi.subscribeWebSocketChannels(request);
}

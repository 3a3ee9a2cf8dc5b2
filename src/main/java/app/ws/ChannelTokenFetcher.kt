/*
 * Requests the channel list and looks up the requested channel. If the channel is present, its
 * token is passed on together with values read from handler, but only while the checked state is
 * CONNECTED.
 */
package app.ws

import B1.n
import F.g2_2
import I0.a_2
import app.db.query.SettingsHolder
import app.dispatch6.g_2
import app.dispatch6.h_2

internal class ChannelTokenFetcher(
    private val service: TelnetorWebSocket,
    private val channelRequest: n,
    private val target: SettingsHolder,
    private val client: g_2,
    private val handler: a_2
) {

    suspend fun fetch() {
        val listResult = service.requestChannelList(channelRequest.client, channelRequest.channel)
        listResult.onSuccess { channels ->
            val channel = channels[channelRequest.channel]
            if (channel != null) {
                val token = channel.token
                val currentState = handler.e as g_2
                // The token is not used if the state has left CONNECTED.
                if (currentState.j == h_2.CONNECTED) {
                    currentState.k(
                        handler.c as String,
                        handler.a,
                        handler.d as g2_2,
                        token
                    )
                }
            } else {
                Exception("Can't get token for channel ${channelRequest.channel}")
                handler.a()
            }
        }
        // Any failure of the list request also ends in handler.a(), the same path taken when the
        // channel is missing.
        if (listResult.exceptionOrNull() != null) {
            handler.a()
        };
    }
}

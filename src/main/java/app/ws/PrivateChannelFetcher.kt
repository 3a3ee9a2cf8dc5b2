/*
 * Calls the socket API's connect endpoint; TokenRequest reads the token from its response.
 */
package app.ws

internal class PrivateChannelFetcher(private val service: TelnetorWebSocket) {

    suspend fun fetch() = service.telnetorApi.connectWebSocket()
}

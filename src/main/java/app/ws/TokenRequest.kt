/*
 * Calls the connect endpoint through safeApiCall, maps the result to its token and throws the
 * failure instead of returning it.
 */
package app.ws

import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import kotlinx.coroutines.CoroutineScope

internal class TokenRequest(private val request: TelnetorWebSocket) {

    suspend fun request(scope: CoroutineScope) =
        safeApiCall(scope, ResponseCheckRefAlt.instance) { PrivateChannelFetcher(request).fetch() }
            .map { it.token }
            .getOrThrow()
}

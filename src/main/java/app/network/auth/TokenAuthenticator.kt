package app.network.auth

import app.api.ApiAccessor
import app.auth.AuthSession
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401 refreshes the access token and repeats the request with it (the steps of
 * to.telnetor.android.data.network.interceptor.TokenRefreshAuthenticator on the session the
 * container builds). A failed refresh logs the user out.
 */
class TokenAuthenticator(
    private val authSession: AuthSession,
    private val apiAccessor: ApiAccessor,
) : Authenticator {

    private val mutex = Mutex()

    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        // Concurrent 401 responses refresh one at a time.
        mutex.withLock {
            if (!authSession.hasRefreshToken()) {
                // Not signed in: no refresh, null ends the retry.
                return@withLock null
            }
            runCatching {
                // A request sent with an older token than the stored one reuses the token another caller refreshed.
                val sentAuth = response.request.header("Authorization")
                val currentToken = authSession.getAccessToken()
                if (currentToken == null || sentAuth == null || sentAuth == "Bearer $currentToken") {
                    authSession.refreshAccessToken().getOrThrow()
                }
                val newToken = authSession.getAccessToken()
                response.request.newBuilder()
                    .apply { newToken?.let { header("Authorization", "Bearer $it") } }
                    .build()
            }.onFailure {
                apiAccessor.logout()
            }.getOrNull()
        }
    }
}

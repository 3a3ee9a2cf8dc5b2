package to.telnetor.android.data.network.interceptor

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import to.telnetor.android.domain.interactors.LogoutInteractor
import to.telnetor.android.domain.interactors.auth.AuthInteractor

/**
 * Аутентификатор, реализующий повторное выполнение запроса с обновлением токена авторизации.
 */
class TokenRefreshAuthenticator(
    private val authInteractor: AuthInteractor,
    private val logoutInteractor: LogoutInteractor
) : Authenticator {

    private val mutex = Mutex()

    /**
     * Выполнение повторного запроса с обновлением токена авторизации.
     * @see Authenticator.authenticate
     */
    override fun authenticate(route: Route?, response: Response) = runBlocking {
        // The mutex makes concurrent 401 responses refresh one at a time; a waiting caller
        // reuses the token when another caller has already refreshed it.
        mutex.withLock {
            authenticateRequest(authInteractor, logoutInteractor, response)
        }
    }

    private suspend fun authenticateRequest(
        authInteractor: AuthInteractor,
        logoutInteractor: LogoutInteractor,
        response: Response
    ): Request? = if (authInteractor.isAuthorized() && authInteractor.isAuthorized()) {
        runCatching {
            val sentAuth = response.request.header("Authorization")
            val currentToken = authInteractor.tokenStorage.getAccessToken()
            if (currentToken == null || sentAuth == null || sentAuth == "Bearer $currentToken") {
                authInteractor.refreshToken().getOrThrow()
            }
            val newToken = authInteractor.tokenStorage.getAccessToken()
            // If storage has no token after the refresh, the request is retried with its original
            // headers.
            response.request.newBuilder()
                .apply { newToken?.let { header("Authorization", "Bearer $it") } }
                .build()
        }.onFailure {
            logoutInteractor.logout()
        }.getOrNull()
    } else {
        // When not authorized, no refresh is tried and null ends the retry.
        null
    }
}

package app.api

import app.startup.AppContainer

/**
 * The container's network services as other parts reach them, and the logout the token
 * authenticator falls back to when a refresh fails.
 */
class ApiAccessor(private val container: AppContainer) {

    val authApi get() = container.authApi

    val unauthorizedApi get() = container.unauthorizedApi

    val telnetorApi get() = container.telnetorApi

    /**
     * Drops the stored tokens; the container's auth observer then clears the user session.
     */
    fun logout() {
        container.authInteractor.deleteSession()
    }
}

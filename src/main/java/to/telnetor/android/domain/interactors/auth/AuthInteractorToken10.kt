/*
 * Exchanges a social login's OAuth callback result for a token: it picks a redirect URL and a
 * token endpoint by auth type, then calls that endpoint with the code, error fields and a
 * device-bound verifier.
 */
package to.telnetor.android.domain.interactors.auth

import di.AppContainer
import oauth.GoogleOAuthRequest
import oauth.YoutubeOAuthRequest
import retrofit2.Response
import to.telnetor.android.data.network.types.OsParam
import to.telnetor.android.ui.login.models.AuthType

suspend fun AuthInteractor.token10(
    authType: AuthType,
    code: String?,
    error: String?,
    errorDescription: String?,
): Response<*> {
    // Verifier has the form "<os>:<deviceId>"
    val verifier = "${OsParam.android}:${container.deviceId}"
    // Only Google and YouTube send a redirect URL; every other type passes null.
    val redirectUrl = when (authType) {
        AuthType.GOOGLE -> {
            GoogleOAuthRequest.redirectUrl
        }
        AuthType.YOUTUBE -> {
            YoutubeOAuthRequest.redirectUrl
        }
        else -> {
            null
        }
    }
    // The call is written kotlin.error because the String? parameter named error hides the
    // standard function; an unsupported type throws IllegalStateException before any request is
    // sent.
    val getToken = when (authType) {
        AuthType.VK -> AppContainer.authApi()::tokenVk
        AuthType.MAIL -> AppContainer.authApi()::tokenMail
        AuthType.OK -> AppContainer.authApi()::tokenOk
        AuthType.GOOGLE -> AppContainer.authApi()::tokenGoogle
        AuthType.YOUTUBE -> AppContainer.authApi()::tokenYoutube
        AuthType.FB -> AppContainer.authApi()::tokenFb
        AuthType.TWITCH -> AppContainer.authApi()::tokenTwitch
        else -> kotlin.error("$authType unsupported")
    }
    // Arguments go by position, so their order must match every tokenX endpoint.
    return getToken(
        redirectUrl,
        code,
        error,
        errorDescription,
        verifier,
    )
}

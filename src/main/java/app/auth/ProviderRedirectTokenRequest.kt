/*
 * Exchanges an OAuth authorization code for tokens on an AuthSession. The first when picks the
 * provider's redirect URI from authType, and the second picks the matching authApi token method.
 * That method is then called with the redirect URI, code, state, challenge and a platform string.
 * Google and YouTube share googleToken but send different redirect URIs.
 */
package app.auth

import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.types.OsParam as ClientPlatform
import to.telnetor.android.ui.login.models.AuthType

internal class ProviderRedirectTokenRequest(
    private val authType: AuthType,
    private val code: String,
    private val state2: String,
    private val challenge: String
) {
    suspend operator fun AuthSession.invoke(): Any? {
        // Joins the platform value and the device id with a colon into one platform string.
        val platform = "${ClientPlatform.android}:${appConfig.deviceId}"
        val tokenRequest: suspend (String?, String, String, String, String) -> Any?
        val redirectUri: String?

        when (authType) {
            AuthType.GOOGLE -> {
                redirectUri = OAuthProvider.Google.redirectUri
            }
            AuthType.YOUTUBE -> {
                redirectUri = OAuthProvider.Youtube.redirectUri
            }
            AuthType.TWITCH -> {
                redirectUri = OAuthProvider.Twitch.redirectUri
            }
            AuthType.MAIL -> {
                redirectUri = OAuthProvider.Mail.redirectUri
            }
            AuthType.OK -> {
                redirectUri = OAuthProvider.OK.redirectUri
            }
            else -> {
                // FB and any unlisted type get a null redirect URI, so FB still reaches fbToken
                // with null, while unlisted types throw in the next when.
                redirectUri = null
            }
        }

        when (authType) {
            AuthType.GOOGLE -> {
                tokenRequest = AppHelpers.getAuthApi()::googleToken
            }
            AuthType.YOUTUBE -> {
                tokenRequest = AppHelpers.getAuthApi()::googleToken
            }
            AuthType.TWITCH -> {
                tokenRequest = AppHelpers.getAuthApi()::twitchToken
            }
            AuthType.MAIL -> {
                tokenRequest = AppHelpers.getAuthApi()::mrToken
            }
            AuthType.OK -> {
                tokenRequest = AppHelpers.getAuthApi()::okToken
            }
            AuthType.FB -> {
                tokenRequest = AppHelpers.getAuthApi()::fbToken
            }
            else -> throw IllegalStateException("$authType unsupported")
        }

        // Both vals are definitely assigned here, because the second when throws for any type that
        // has no token method.
        return tokenRequest(redirectUri, code, state2, challenge, platform)
    }
}

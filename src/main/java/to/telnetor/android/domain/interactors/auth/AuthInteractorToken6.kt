/*
 * Sends a token from a social login result to the backend for exchange; only Facebook is handled,
 * and any other auth type throws IllegalStateException.
 */
package to.telnetor.android.domain.interactors.auth

import di.AppContainer
import retrofit2.Response
import social.SocialAuthResult
import to.telnetor.android.ui.login.models.AuthType

suspend fun AuthInteractor.token6(
    value: SocialAuthResult.Token,
): Response<*> = when (value.authType) {
    AuthType.FB -> {
        // A Facebook result must carry spTokenData, or the !! throws NullPointerException;
        // deviceId here comes from appConfig.
        AppContainer.authApi().facebookToken(
            token = value.token,
            tokenSecret = value.tokenSecret,
            spTokenData = value.spTokenData!!,
            exchangeMode = "android",
            deviceId = AppContainer.appConfig().deviceId,
        )
    }
    else -> error("${value.authType} unsupported")
}

/*
 * Turns a LoginSuccess into an API call, but only for the FB auth type, which exchanges the token,
 * expiry and payload through getFacebookTokenStandalone; every other auth type throws
 * IllegalStateException.
 */
package app.auth

import app.ui.helpers.AppHelpers
import app.login.result.LoginSuccess
import network.ApiResult
import to.telnetor.android.ui.login.models.AuthType

internal class LoginByAuthType(private val loginSuccess: LoginSuccess) {

    suspend operator fun invoke(): ApiResult? {
        return when (loginSuccess.authType) {
            AuthType.FB -> {
                // The payload must be non-null for FB, or the !! throws a NullPointerException
                // before any request is made.
                AppHelpers.getAuthApi().getFacebookTokenStandalone(loginSuccess.token, loginSuccess.expiresIn, loginSuccess.payload!!, "android", AppHelpers.getCurrentAppConfig().deviceId)
            }
            else -> {
                throw IllegalStateException("${loginSuccess.authType} unsupported")
            }
        }
    }
}

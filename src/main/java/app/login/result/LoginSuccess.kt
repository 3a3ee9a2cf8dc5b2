/*
 * Successful login result with auth type, token, expiry and an optional payload; toString prints
 * every field under the name Success.
 */
package app.login.result

import to.telnetor.android.ui.login.models.AuthType

data class LoginSuccess(
    val authType: AuthType,
    val token: String,
    val expiresIn: Long,
    val payload: String?
) : QueryFactory() {
    override fun toString(): String =
        "Success(authType=$authType, token=$token, expiresIn=$expiresIn, payload=$payload)"
}

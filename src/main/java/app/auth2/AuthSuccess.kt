/*
 * Success result carrying the code, verifier, state, client id, redirect URI and device id that
 * AuthCodeCoroutine builds; toString prints every field.
 */
package app.auth2

data class AuthSuccess(
    val code: String,
    val codeVerifier: String,
    val state: String,
    val clientId: String,
    val redirectUri: String,
    val deviceId: String,
) : AuthResult() {
    override fun toString(): String =
        "Success(code=$code, codeVerifier=$codeVerifier, state=$state, clientId=$clientId, redirectUri=$redirectUri, deviceId=$deviceId)"
}

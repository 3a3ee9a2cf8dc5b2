/*
 * Sends the code, state and challenge with this device id and the Android platform to
 * confirmPhoneCode, returning its result.
 */
package app.auth

import to.telnetor.android.data.network.types.OsParam as ClientPlatform

internal class SocialTokenRequest(
    private val code: String,
    private val state2: String,
    private val challenge: String
) {
    suspend operator fun AuthSession.invoke() =
        authApi.confirmPhoneCode(code, state2, challenge, appConfig.deviceId, ClientPlatform.android)
}

package app.auth

import platform.ClientPlatform

internal class SocialTokenRequest(
    private val code: String,
    private val state2: String,
    private val challenge: String
) {
    /**
     * Extension invoke, callable only within an AuthSession, which supplies the device id.
     */
    suspend operator fun AuthSession.invoke() =
        authApi.confirmPhoneCode(code, state2, challenge, appConfig.deviceId, ClientPlatform.android)
}

/*
 * Sends the token, device id, Android platform and last access token to sendPhoneCode, with the
 * "v3" version string.
 */
package app.auth

import to.telnetor.android.data.network.types.OsParam as ClientPlatform

internal class V3TokenRequest(
    private val token: String
) {
    suspend operator fun AuthSession.invoke(): Any? {
        val deviceId = appConfig.deviceId
        return authApi.sendPhoneCode(token, deviceId, ClientPlatform.android, lastAccessToken, "v3")
    }
}

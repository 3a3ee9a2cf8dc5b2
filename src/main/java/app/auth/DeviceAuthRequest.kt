/*
 * Passes the token, device id and Android platform value to sendMobileCaptcha, returning the
 * untyped API result unchanged.
 */
package app.auth

import to.telnetor.android.data.network.types.OsParam as ClientPlatform

internal class DeviceAuthRequest(
    private val token: String
) {
    suspend operator fun AuthSession.invoke(): Any? {
        return authApi.sendMobileCaptcha(token, appConfig.deviceId, ClientPlatform.android)
    }
}

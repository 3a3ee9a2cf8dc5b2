/*
 * Calls authApi.deleteToken with this device id, the Android platform value and the given token,
 * returning the untyped result.
 */
package app.auth

import to.telnetor.android.data.network.types.OsParam as ClientPlatform

internal class DeviceSignInRequest(
    private val token: String
) {
    suspend operator fun AuthSession.invoke(): Any? {
        return authApi.deleteToken(appConfig.deviceId, ClientPlatform.android, token)
    }
}

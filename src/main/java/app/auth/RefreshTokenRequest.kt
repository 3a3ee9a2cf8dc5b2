/*
 * Reads the saved refresh token from preferences and exchanges it through authApi.refreshToken
 * with the refresh_token grant. It throws if the stored token is missing or the response is null.
 */
package app.auth

import network.ApiResult
import to.telnetor.android.data.network.types.OsParam as ClientPlatform

internal class RefreshTokenRequest {
    suspend operator fun AuthSession.invoke(): ApiResult {
        val refreshToken = authPreferences.preferences.getString("refresh_token", null) ?: throw Exception("refreshToken is null")
        return authApi.refreshToken(
            deviceId = appConfig.deviceId,
            clientPlatform = ClientPlatform.android,
            refreshToken = refreshToken,
            grant_type = "refresh_token"
        ) ?: throw Exception("refreshToken is null")
    }
}

/*
 * Asks the auth service to revoke the given access token, sending this device's id and the Android
 * OS marker.
 */
package to.telnetor.android.domain.interactors.auth

import retrofit2.Response
import to.telnetor.android.data.network.types.OsParam

suspend fun AuthInteractor.revokeAccessToken2(
    accessToken: String,
): Response<Unit> {
    return authService.revokeToken(deviceId = container.deviceId, osType = OsParam.android, token = accessToken)
}

/*
 * Exchanges a phone number with the given verify session id and verify token for a login token,
 * tagging the request with this device's id and the Android marker.
 */
package to.telnetor.android.domain.interactors.auth

import di.AppContainer
import retrofit2.Response
import to.telnetor.android.data.network.types.OsParam

suspend fun AuthInteractor.token2(
    phone: String,
    verifySessionId: String,
    verifyToken: String,
): Response<*> {
    return AppContainer.authApi().phoneToken(
        osType = OsParam.android,
        countryPhone = phone,
        deviceId = container.deviceId,
        verifySessionId = verifySessionId,
        verifyToken = verifyToken,
    )
}

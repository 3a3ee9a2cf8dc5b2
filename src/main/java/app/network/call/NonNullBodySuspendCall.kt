package app.network.call

import app.ui.helpers.AppHelpers
import errors.IpcException
import retrofit2.Response
import services.AppServices

/**
 * Runs [block] on [receiver], refreshes the network observer with the application instance,
 * passes the response to [transform] and returns its body as a successful [Result].
 *
 * Throws [IpcException] if the response has no body.
 */
internal suspend fun <S, T : Any> NonNullBodySuspendCall(
    receiver: S,
    block: suspend S.() -> Response<T>,
    transform: (Response<T>) -> Unit
): Result<T> {
    val response = receiver.block()
    val connectivityRepository = AppServices.networkObserver
    val app = AppHelpers.getApplicationInstance()
    connectivityRepository.refreshIfOffline(app)
    // transform sees the response before the body check, so an exception it throws comes before
    // the missing-body error.
    transform.invoke(response)
    return when (val value = response.body()) {
        // A null body throws instead of returning Result.failure.
        null -> throw IpcException()
        else -> Result.success(value)
    }
}

package app.network.call

import app.ui.helpers.AppHelpers
import retrofit2.Response
import services.AppServices

/**
 * Runs [block] on [receiver], refreshes the network observer with the application instance,
 * passes the response to [transform] and returns its possibly null body as a successful [Result].
 */
internal suspend fun <S, T : Any?> BodySuspendCall(
    receiver: S,
    block: suspend S.() -> Response<T>,
    transform: (Response<T>) -> Unit
): Result<T?> {
    val response = receiver.block()
    val connectivityRepository = AppServices.networkObserver
    val app = AppHelpers.getApplicationInstance()
    connectivityRepository.refreshIfOffline(app)
    transform.invoke(response)
    // A response without a body still gives a successful Result holding null.
    return Result.success(response.body())
}

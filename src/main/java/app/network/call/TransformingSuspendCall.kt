package app.network.call

import app.model.enums.ChatResult
import app.ui.helpers.AppHelpers
import retrofit2.Response
import services.AppServices

/**
 * Runs [block] on [receiver], refreshes the network observer with the application instance
 * and returns the response mapped with [transform] as a successful [Result].
 */
internal suspend fun <S, T> TransformingSuspendCall(
    receiver: S,
    block: suspend S.() -> Response<T>,
    transform: (Response<T>) -> ChatResult
): Result<ChatResult> {
    val response = receiver.block()
    val connectivityRepository = AppServices.networkObserver
    val app = AppHelpers.getApplicationInstance()
    // Refresh happens only after block returns; an exception from block skips it and propagates.
    connectivityRepository.refreshIfOffline(app)
    // Any exception from transform propagates; a returned value is always wrapped as success.
    val result = transform.invoke(response)
    return Result.success(result)
}

package app.network.call

import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Runs one API call: the response goes through [check] (e.g. ResponseCheckRefAlt) and its body,
 * which must be present, is the result. Any failure but a cancellation becomes Result.failure.
 */
suspend fun <T : Any> safeApiCall(
    check: (Response<T>) -> Unit = ResponseCheckRef,
    block: suspend () -> Response<T>,
): Result<T> =
    try {
        NonNullBodySuspendCall(Unit, { block() }, check)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

/**
 * Like [safeApiCall] for calls whose answer carries no body: the call succeeds once [check]
 * passes the response.
 */
suspend fun safeApiCallUnit(
    check: (Response<Unit>) -> Unit = ResponseCheckRef,
    block: suspend () -> Response<Unit>,
): Result<Unit> =
    try {
        check(block())
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

package to.telnetor.android.extensions

import retrofit2.Response

/**
 * Block form of simpleCall, `simpleCall { api.x() }`: one attempt through httpWrite with the
 * default 200-only check, exactly as the receiver form `(suspend (T) -> Response<R>).simpleCall(data)`.
 */
suspend fun <R : Any> simpleCall(call: suspend () -> Response<R>): Result<R> =
    httpWrite(Unit, ::defaultCheckResponseCode) { call() }

package errors

import app.ui.helpers.AppHelpers
import java.io.IOException
import retrofit2.Response
import to.telnetor.android.data.network.models.ServerErrorBody

/**
 * An upload call answered with an HTTP status other than success. A Retrofit response keeps its
 * error body, which parseServerError reads as the server's ServerErrorBody.
 */
class ResponseException(
    val code: Int,
    message: String,
    val errorBody: String? = null,
) : Exception("HTTP $code $message") {

    constructor(response: Response<*>) : this(
        response.code(),
        response.message(),
        response.errorBody()?.string(),
    )
}

/** The server's error body of a failed call; null without a body or when it is not one. */
fun ResponseException?.parseServerError(): ServerErrorBody? {
    val body = this?.errorBody ?: return null
    return runCatching { AppHelpers.gson().fromJson(body, ServerErrorBody::class.java) }.getOrNull()
}

/** The call failed with this HTTP status. */
fun Throwable.isHttpError(code: Int): Boolean = this is ResponseException && this.code == code

/** The call failed in the network (no answer), not with an HTTP status. */
fun Throwable.isNetworkError(): Boolean = this is IOException

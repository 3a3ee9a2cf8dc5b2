package result

import to.telnetor.android.data.network.models.ServerErrorBody

/** A request's answer: the body of a 2xx reply, or the error body the server sent instead. */
sealed class ApiResult<out T>

class ApiSuccess<out T>(val data: T) : ApiResult<T>()

class ApiError(val error: ServerErrorBody?) : ApiResult<Nothing>()

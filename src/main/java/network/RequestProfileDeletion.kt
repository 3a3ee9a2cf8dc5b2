package network

import api.ApiService
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import result.ApiError
import result.ApiResult
import result.ApiSuccess
import to.telnetor.android.data.network.models.RequestDeleteAccountResponse
import to.telnetor.android.data.network.models.ServerErrorBody

/**
 * Schedules the current user's account deletion. A 2xx reply is ApiSuccess; any other reply is
 * ApiError with the server's error body read by [gson] (null when it has none or it does not
 * parse). Only a failed exchange (no reply) fails the result.
 */
suspend fun requestProfileDeletion(api: ApiService, gson: Gson): Result<ApiResult<RequestDeleteAccountResponse?>> =
    try {
        val response = api.requestAccountDeletion()
        if (response.isSuccessful) {
            Result.success(ApiSuccess(response.body()))
        } else {
            val error = runCatching {
                response.errorBody()?.charStream()?.use { gson.fromJson(it, ServerErrorBody::class.java) }
            }.getOrNull()
            Result.success(ApiError(error))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

package requests

import api.ApiService
import app.blog.model.LookupStatus
import app.model.enums.ChatResult
import app.network.call.TransformingSuspendCall
import net.jalvovia.HttpException

/**
 * Removes the current user's scheduled account deletion. HTTP 404 (nothing scheduled) is
 * ChatResult.Error(NOT_FOUND); any other non-2xx answer fails the result.
 */
suspend fun runSuspendAction(api: ApiService): Result<ChatResult> =
    try {
        TransformingSuspendCall(api, { cancelAccountDeletion() }) { response ->
            when {
                response.isSuccessful -> ChatResult.Success
                response.code() == 404 -> ChatResult.Error(LookupStatus.NOT_FOUND)
                else -> throw HttpException(response)
            }
        }
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

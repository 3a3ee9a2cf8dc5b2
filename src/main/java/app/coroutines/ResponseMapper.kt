/*
 * Maps a raw ApiResult to a SuccessResult or ErrorEnumResult, choosing the response model by kind.
 * Kind 0 handles account-deletion responses and any other kind handles video stream chat messages.
 * A 200 response yields the cast body. A known error string in the Gson-parsed error body yields
 * an enum. Unknown error strings and other status codes throw HttpException, and a missing body
 * throws IpcException.
 */
package app.coroutines

import apiclient.ApiResult
import app.blog.model.AccountStatus
import app.blog.model.ChatMessageError
import app.model.enums.ErrorEnumResult
import app.model.enums.SuccessResult
import app.videostream.ui.parseErrorResponse
import errors.IpcException
import json.ChatApi
import net.jalvovia.HttpException
import to.telnetor.android.data.network.models.RequestDeleteAccountResponse
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse

/**
 * Handles api response for both Http code and logical pattern
 */
class ResponseMapper(private val gson: ChatApi, private val kind: Int) : (Any?) -> Any? {
	override fun invoke(value: Any?): Any? {
		// Any value that is not an ApiResult fails here with a ClassCastException.
		val result = value as ApiResult<*>
		when (kind) {
			0 -> when (result.rawResponse.code) {
				200 -> {
					val response = (result.body ?: throw IpcException()) as RequestDeleteAccountResponse
					return SuccessResult(response)
				}

				// Matching is case-sensitive. A 403 with "have_active_holds" becomes
				// ErrorEnumResult(HAVE_ACTIVE_HOLDS), while "HAVE_ACTIVE_HOLDS" or a null error is
				// rethrown as HttpException.
				403 -> {
					val response = result.errorBody ?: throw IpcException()
					val error = response.parseErrorResponse(gson).error
					val status = when (error) {
						"have_money_in_balance" -> AccountStatus.HAVE_MONEY_IN_BALANCE
						"have_active_holds" -> AccountStatus.HAVE_ACTIVE_HOLDS
						"have_paid_subscribers" -> AccountStatus.HAVE_PAID_SUBSCRIBERS
						else -> null
					}
					return ErrorEnumResult(status ?: throw HttpException(result))
				}

				else -> throw HttpException(result)
			}

			else -> return when (result.rawResponse.code) {
				200 -> {
					val response = (result.body ?: throw IpcException()) as VideoStreamChatMessageResponse
					SuccessResult(response)
				}

				400 -> {
					val response = result.errorBody ?: throw IpcException()
					val error = response.parseErrorResponse(gson).error
					// Case-insensitive, so "same_message" also maps to SAME_MESSAGE. A null error
					// falls through to HttpException.
					val messageError = if (error != null && error.equals("SAME_MESSAGE", ignoreCase = true)) {
						ChatMessageError.SAME_MESSAGE
					} else {
						null
					}
					ErrorEnumResult(messageError ?: throw HttpException(result))
				}

				else -> throw HttpException(result)
			}
		}
	}
}

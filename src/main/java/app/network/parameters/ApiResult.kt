/*
 * Pairs a response head with a parsed body and an optional error body. success accepts only heads
 * that report success. ofContainer wraps an already parsed container in a synthetic HTTP/1.1 "OK"
 * 200 head, built for a request to a localhost URL, so that callers receive it in the same wrapper
 * as a network result.
 */
package app.network.parameters

import app.tasks2.RenderTarget
import common.ObjectPool
import http.EmptyResponseBody
import http.Protocol
import http.Request
import http.ResponseBody
import http.ResponseHead
import http.Tags
import to.telnetor.android.data.network.models.PostCommentResponse

class ApiResult<T>(
    val rawResponse: ResponseHead,
    val body: T?,
    errorBody: EmptyResponseBody?
) {
    /**
     * The constructor takes EmptyResponseBody?, but the field exposes it under the wider
     * ResponseBody? type.
     */
    val errorBody: ResponseBody? = errorBody

    override fun toString(): String {
        return rawResponse.toString()
    }

    companion object {
        fun <T> success(body: T?, rawResponse: ResponseHead): ApiResult<T> {
            // This check means every result built through success carries a successful head.
            if (!rawResponse.isSuccessful) {
                throw IllegalArgumentException("rawResponse must be successful response")
            }
            // A successful result never has an error body.
            return ApiResult(rawResponse, body, null)
        }

        fun ofContainer(parse: PostCommentResponse.Container): ApiResult<PostCommentResponse.Container> {

            val body = ResponseBody.EMPTY_BODY
            val headersBuilder = ObjectPool(26)
            val protocol: Protocol? = Protocol.HTTP_1_1

            val requestBuilder = RenderTarget(19)
            requestBuilder.url("http://localhost/")
            val request = Request(requestBuilder)
            if (protocol == null) {
                throw IllegalStateException("protocol == null")
            }
            val headers = headersBuilder.build()

            // The head has status 200, message "OK", the empty body and the built headers. The
            // other arguments are null, zero or empty tags.
            val rawResponse = ResponseHead(
                request, protocol, "OK", 200, null, headers, body,
                null, null, null, 0L, 0L, null, Tags.EMPTY
            )

            val newData = parse
            return success(newData, rawResponse)
        }
    }
}

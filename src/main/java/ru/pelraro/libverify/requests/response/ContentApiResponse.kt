/*
 * Holds a content request's result: an optional stream, a cache flag and an entity tag. It counts
 * as ok only once a stream is set.
 */
package ru.pelraro.libverify.requests.response

import java.io.InputStream

import ru.pelraro.libverify.content.ContentApiRequest
import ru.pelraro.verify.core.requests.response.ResponseBase

public class ContentApiResponse : ResponseBase<ContentApiRequest>() {
    public var content: InputStream? = null
    public var isLoadedFromCache: Boolean = false
    public var eTag: String = ""

    override fun isOk(): Boolean {
        return content != null
    }
}

/*
 * Runs a VideoStreamChatFetcher with count as page size and blogId as video id through safeCall
 * with ResponseCheckRef; any failure is rethrown by getOrThrow, so callers see the exception.
 */
package to.telnetor.android.domain.interactors

import app.network.call.ResponseCheckRef
import call.safeCall
import kotlinx.coroutines.CoroutineScope

class FetchBlogCoroutine(private val count: Int,
                         private val blogId: String,
                         private val repository: WebSocketStreamInteractor) {
    suspend operator fun CoroutineScope.invoke(): Any {
        val executor = VideoStreamChatFetcher(
            pageSize = count,
            videoId = blogId,
            repository = repository
        )

        return safeCall(ResponseCheckRef) { executor() }.getOrThrow()
    }
}

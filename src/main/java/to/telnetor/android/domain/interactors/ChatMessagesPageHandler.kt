/*
 * Unwraps a fetched chat page result, hands its messages to the owner's chat content as the last
 * page, and then updates the owner's ban state from the response's extra data.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.data.network.models.GenericContainerResponse
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse
import app.blog.model.BanHelpers

class ChatMessagesPageHandler(
    private val owner: VideoStreamChatInteractor,
    private val payload: Result<GenericContainerResponse<*>>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // getOrThrow rethrows a failed result, so the owner's chat content and ban state stay
        // unchanged when the fetch failed.
        val response = payload.getOrThrow()
        val messages = response.data as List<VideoStreamChatMessageResponse>
        owner.chatContent.onLastPageMessages(messages)
        val extra = payload.getOrThrow().extra as VideoStreamChatMessageResponse.Extra
        // A missing banInfo sets the value to null, which clears any earlier ban state.
        owner.banInfo.value = extra.banInfo?.let { BanHelpers.toBanState(it) }
    }
}

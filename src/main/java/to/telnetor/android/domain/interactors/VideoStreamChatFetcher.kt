/*
 * Fetches chat for one video stream through the repository's API, sending the video id, the page
 * size and null as the third argument.
 */
package to.telnetor.android.domain.interactors

import to.telnetor.android.data.network.models.GenericContainerResponse

class VideoStreamChatFetcher(
    private val repository: WebSocketStreamInteractor,
    private val videoId: String,
    private val pageSize: Int,
) {
    suspend operator fun invoke(): GenericContainerResponse<*> =
        repository.telnetorApi.getVideoStreamChat(
            videoId,
            pageSize,
            null,
        )
}

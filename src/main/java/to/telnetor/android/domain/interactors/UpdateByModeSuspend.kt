/*
 * Calls the pin or unpin post endpoint on the repository's api, chosen by mode, with serverId and
 * value, and returns the Retrofit response without checking it.
 */
package to.telnetor.android.domain.interactors

import retrofit2.Response
import app.reactions2.PostLocator
import to.telnetor.android.data.network.models.PostResponse

class UpdateByModeSuspend(
    private val mode: PostLocator,
    private val serverId: String,
    private val value: String
) {
    suspend operator fun invoke(scope: PostsViewingRepository): Response<PostResponse> {
        return when (mode) {
            PostLocator.PINNED -> scope.api.pinPost(serverId, value)
            PostLocator.UNPINNED -> scope.api.unpinPost(serverId, value)
        }
    }
}

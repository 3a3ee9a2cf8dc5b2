package to.telnetor.android.domain.interactors

import app.network.parameters.ApiResult
import app.reactions2.PostLocator

class UpdateByModeSuspend(
    private val mode: PostLocator,
    private val serverId: String,
    private val value: String
) {
    suspend operator fun invoke(scope: PostsViewingRepository): ApiResult {
        // Exhaustive over PostLocator; a new value needs its own branch.
        return when (mode) {
            PostLocator.ID -> scope.api.pinPost(serverId, value)
            PostLocator.BY_NUDGES -> scope.api.unpinPost(serverId, value)
        }
    }
}

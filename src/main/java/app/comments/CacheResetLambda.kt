/*
 * Clears cached data for one User, resets the reply updater's known ids and reloads comments.
 */
package app.comments

import app.cache.entities.User
import kotlinx.coroutines.CoroutineScope

class CacheResetLambda(private val repository: CommentsRepository, private val request: User) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs outside runCatching, so its exceptions skip handleError.
        repository.runPendingLoads()
        runCatching {
            repository.userInteractor.deleteVideo(request)
            // Reset under the replyUpdater monitor so code synchronizing on it never sees it
            // mid-change.
            synchronized(repository.replyUpdater) {
                repository.replyUpdater.knownIds = null
            }
            repository.reloadComments()
        }.onFailure { repository.handleError(it) }
    }
}

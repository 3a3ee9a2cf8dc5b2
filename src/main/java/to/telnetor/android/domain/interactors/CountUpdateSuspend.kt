/*
 * Runs the stream DAO's update for one post under that post's mutex and returns the DAO's Int
 * result.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope

class CountUpdateSuspend(
    private val repository: VideoStreamChatInteractor,
    private val postId: Long,
    private val limit: Int,
) : suspend (CoroutineScope) -> Int {
    override suspend operator fun invoke(scope: CoroutineScope): Int {
        val mutex = repository.chatRepository.mutexFor(postId)
        mutex.lock()
        return try {
            repository.db.streamDao().update(limit, postId)
        } finally {
            mutex.unlock()
        }
    }
}

/*
 * Gets a stream key inside a database transaction, then restarts the post's stream session: it
 * cancels any running session, then under the post's mutex launches a new StreamSessionSuspend and
 * waits for it.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import tasks.StreamKeyCallable

class LoadVideoSuspend(
    private val repository: VideoStreamChatInteractor,
    private val postId: Long,
    private val isForced: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null key ends the call before the channel or mutex is touched.
        val key = repository.db.runInTransaction(StreamKeyCallable(repository, postId, isForced)) as String? ?: return
        repository.streamChannel.cancel(postId)
        val mutex = repository.chatRepository.mutexFor(postId)
        mutex.lock()
        try {
            repository.streamChannel.launch(
                postId,
                StreamSessionSuspend(scope, repository, isForced, key, postId),
            )?.join()
        } finally {
            mutex.unlock()
        }
    }
}

/*
 * Runs one refresh of the chat when enabled, and records the outcome in the owner's connection
 * state. FetchBlogCoroutine runs on the main dispatcher; a failure disables the owner and passes
 * the error to handleError, while a success is handed to ChatMessagesPageHandler.
 */
package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import to.telnetor.android.data.network.models.GenericContainerResponse
import concurrency.AppSchedulers

class VideoStreamRefreshLoop(
    private val owner: VideoStreamChatInteractor,
    private val target: VideoStreamKeeper,
    private val scope: CoroutineScope,
) {
    /**
     * Only written here; it holds the flag from the latest call.
     */
    private var enabled: Boolean = false

    suspend operator fun invoke(enabled: Boolean) {
        this.enabled = enabled
        // When disabled, nothing is fetched and the connection state is left untouched.
        if (!enabled) return

        val stateTarget = owner.connectionState
        val outcome = runCatching {
            withContext(
                AppSchedulers.mainDispatcher,
                FetchBlogCoroutine(20, target.blogServerId, null, target.streamsInteractor),
            ) as GenericContainerResponse<*>
        }

        try {
            if (outcome.isFailure) {
                // The state update in finally still runs after this.
                owner.enabled.value = false
                outcome.exceptionOrNull()?.let { error ->
                    owner.handleError(scope, error)
                }
            } else {
                withContext(ac.x0_2.b) {
                    ChatMessagesPageHandler(owner, outcome).invoke(this)
                }
            }
        } finally {
            // Record the outcome unless the state has already reached its terminal value.
            while (true) {
                // Compare-and-set retries whenever another writer changed the state between this
                // read and the write, so a Terminal value is never overwritten.
                val before = stateTarget.value
                val after = when (before) {
                    is StatusRefreshState.Terminal -> before
                    is StatusRefreshState.Finished -> StatusRefreshState.Finished(outcome)
                    else -> StatusRefreshState.Finished(outcome)
                }
                if (stateTarget.compareAndSet(before, after)) break
            }
        }
    }
}

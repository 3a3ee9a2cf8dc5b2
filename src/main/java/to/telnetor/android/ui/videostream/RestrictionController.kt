/*
 * Sets a chat input restriction on a state flow and clears it after a delay on the IO dispatcher,
 * guarding the flow and the timer pair with one monitor.
 */
package to.telnetor.android.ui.videostream

import app.ws.JobPairObservable
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RestrictionController(
    private val uiState: MutableStateFlow<ChatInputRestriction?>,
    private val coroutineScope: CoroutineScope,
) {
    private var clearJob: Pair<SentChatMessage, Job>? by JobPairObservable(1, null)
    private val lock = this

    @Synchronized
    fun clearRestriction() {
        clearJob = null
        uiState.value = null
    }

    @Synchronized
    internal fun applyRestriction(
        restriction: ChatInputRestriction,
        delayMillis: Long,
        lastSentMessage: SentChatMessage,
    ) {
        uiState.value = restriction

        // A repeated lastSentMessage starts no new timer; the earlier one compares against its own
        // restriction, so it won't clear a newer one.
        if (clearJob?.first != lastSentMessage) {
            // Clears the restriction after the delay unless another one was set meanwhile
            clearJob = lastSentMessage to coroutineScope.launch(AppSchedulers.ioDispatcher) {
                delay(delayMillis)
                synchronized(lock) {
                    if (restriction == uiState.value) {
                        clearRestriction()
                    }
                }
            }
        }
    }
}

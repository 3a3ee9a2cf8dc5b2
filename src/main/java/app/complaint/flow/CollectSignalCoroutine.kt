/*
 * Reloads the chat for each send signal, and a newer signal cancels a load still in progress.
 */
package app.complaint.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectSignalCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {
        flows.sendEvents.collectLatest {
            flows.loadChatLambda()
        }
    }
}

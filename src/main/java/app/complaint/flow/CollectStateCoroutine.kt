/*
 * Passes each content edit to the draft signal and then the send signal, so both saving and the
 * chat reload react.
 */
package app.complaint.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectStateCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {

        flows.contentEditor.changes.collectLatest {
            flows.draftEvents.emit(Unit)
            flows.sendEvents.emit(Unit)
        }
    }
}

/*
 * Handles each donation-editor event: it refreshes the paid state, restarts the draft job if a
 * donation is present, then signals the draft and send listeners.
 */
package app.complaint.flow

import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class CollectEventsCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {
        flows.donationEditor.eventFlow.collectLatest { donation ->

            flows.updatePaidState()

            with(flows) {
                // The old job is always cancelled first, so a null donation just stops drafting.
                sendJob?.cancel()
                if (donation != null)
                    sendJob = coroutineScope.launch(AppSchedulers.io) { runDraft() }
                draftEvents.emit(Unit)
                sendEvents.emit(Unit)
            }
        }
    }
}

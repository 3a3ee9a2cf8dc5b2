/*
 * Keeps the donation editor enabled only while no payment exists, then signals the draft and send
 * listeners.
 */
package app.complaint.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectUpdatesCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {

        flows.paidEditor.updates.collectLatest { payment ->
            with(flows.donationEditor) {
                // For example, a non-null payment gives false, which also clears selected; state
                // is reassigned only when the flag actually flips.
                val enabled = (payment == null)

                if (enabled != state.enabled) {
                    state = if (enabled) state.copy(enabled = true)
                    else state.copy(enabled = false, selected = false)
                }
            }
            flows.draftEvents.emit(Unit)
            flows.sendEvents.emit(Unit)
        }
    }
}

/*
 * Saves the price only after draft signals stop for one second, so a burst of edits leads to a
 * single savePrice call.
 */
package app.complaint.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

internal class DelayedRefreshCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {
        flows.draftEvents
            .debounce(1000L)
            .collectLatest { flows.savePrice() }
    }
}

/*
 * Turns every teaser edit into one draft signal, which in turn feeds the debounced save.
 */
package app.complaint.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectFlowCoroutine(
    private val flows: MessageComposer
) {

    suspend operator fun CoroutineScope.invoke() {
        flows.teaserEditor.changes.collectLatest {
            flows.draftEvents.emit(Unit)
        }
    }
}

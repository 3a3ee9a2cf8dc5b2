/*
 * Builds a CollectorBlock from the view model, complaint object, root view model and onDone, then
 * hands it to e on the value returned by b.B, whose lambda reads uiState.value each time it is
 * invoked.
 */
package app.complaint

import app.callbacks2.CollectorBlock
import app.reactions2.ComplaintObject
import m0.Z0
import m0.b
import to.telnetor.android.ui.complaint.ComplaintViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class ComplaintStateCollector(
    private val uiState: Z0<ComplaintUiState>,
    private val viewModel: ComplaintViewModel,
    private val complaintObject: ComplaintObject,
    private val rootViewModel: RootViewModel,
    private val onDone: () -> Unit,
) {
    suspend fun collect() {
        // Turns reads of the observed state into a flow and collects it
        b.B { uiState.value }.e(
            CollectorBlock(
                viewModel,
                complaintObject,
                rootViewModel,
                onDone
            )
        )
    }
}

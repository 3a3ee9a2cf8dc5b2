package app.complaint

import app.network.call.ResponseCheckRefCopy
import app.network.call.runWith
import app.reactions2.ComplaintObject
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.complaint.ComplaintViewModel

class ComplaintSubmitLauncher(
    private val scope: CoroutineScope,
    private val viewModel: ComplaintViewModel,
    private val complaintObject: ComplaintObject,
    private val state: ComplaintUiState,
) {
    /**
     * Sends the state given at construction, so edits made afterwards are not included in this
     * submission.
     */
    suspend fun launch() =
        scope.runWith(ResponseCheckRefCopy.instance) {
            ComplaintSubmitter(viewModel, complaintObject, state).submit()
        }
}

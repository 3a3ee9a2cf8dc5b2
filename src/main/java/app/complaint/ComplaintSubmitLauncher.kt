/*
 * Runs a ComplaintSubmitter, built from the held view model, complaint object and state snapshot,
 * inside safeApiCall with ResponseCheckRefCopy, and returns whatever safeApiCall produces.
 */
package app.complaint

import app.network.call.ResponseCheckRefCopy
import app.network.call.safeApiCall
import app.reactions2.ComplaintObject
import to.telnetor.android.ui.complaint.ComplaintViewModel

class ComplaintSubmitLauncher(
    private val viewModel: ComplaintViewModel,
    private val complaintObject: ComplaintObject,
    private val state: ComplaintUiState,
) {
    suspend fun launch() =
        safeApiCall(ResponseCheckRefCopy) {
            ComplaintSubmitter(viewModel, complaintObject, state).submit()
        }
}

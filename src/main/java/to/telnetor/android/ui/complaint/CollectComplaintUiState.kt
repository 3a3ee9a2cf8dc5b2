/*
 * Suspends while watching the complaint UI state, and calls the view model's send callback and
 * then the close callback for each observed state that has a completion.
 */
package to.telnetor.android.ui.complaint

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.reactions2.ComplaintObject
import to.telnetor.android.ui.root.viewmodels.RootViewModel

internal suspend fun collectComplaintUiState(
    uiState: State<ComplaintUiState>,
    viewModel: ComplaintViewModel,
    complaintObject: ComplaintObject,
    rootViewModel: RootViewModel,
    onClose: () -> Unit
) {
    // Emits only when the read value changes, and the collection never ends on its own.
    snapshotFlow { uiState.value }
        .collect { state ->
            // Closes the sheet once the complaint flow has reached a completion.
            if (state.completion != null) {
                viewModel.onComplaintSent(complaintObject, rootViewModel)
                onClose()
            }
        }
}

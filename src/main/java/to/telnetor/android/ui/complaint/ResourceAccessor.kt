package to.telnetor.android.ui.complaint

import androidx.lifecycle.SavedStateHandle
import app.complaint.ComplaintUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * The complaint forms' saved state of [owner]: the handle the states are kept in (they survive
 * process death) and the flow handed out for each complaint key.
 */
class ResourceAccessor(val owner: ComplaintViewModel, val savedStateHandle: SavedStateHandle) {
    val stateFlows = HashMap<String, StateFlow<ComplaintUiState>>()
}

/*
 * Cancels any running load job before launching a new one in viewModelScope.
 */
package to.telnetor.android.ui.components.smiles

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal fun SmileViewModel.load() {
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
        loadSmiles()
    }
}

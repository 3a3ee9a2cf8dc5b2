/*
 * Reads the filter and sort selections and disables, under the view model's key, whichever is
 * NoFilterOption.
 */
package to.telnetor.android.ui.author.screens.filter

import filters.FilterUiState
import filters.SortUiState
import to.telnetor.android.ui.NoFilterOption
import to.telnetor.android.ui.author.viewmodels.FilterViewModel

fun syncFilterSelection(viewModel: FilterViewModel) {
    // Casting assumes each state currently holds its UI state type; any other value throws
    // ClassCastException.
    val filterOption = (viewModel.filterState.value as FilterUiState).content.selectedOption
    val key = viewModel.key

    // Filter and sort are disabled separately, each only when its selection is NoFilterOption.
    if (filterOption is NoFilterOption) {
        viewModel.setFilterEnabled(key, false)
    }

    val sortOption = (viewModel.sortState.value as SortUiState).selectedOption

    if (sortOption is NoFilterOption) {
        viewModel.setSortEnabled(key, false)
    }
}

/*
 * Replaces the levels list in the view model's state by emitting a copy that changes only that
 * field.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsListUpdater(private val viewModel: LevelsViewModel) {
    suspend fun update(items: List<*>) {
        viewModel.levelsState.let { state ->
            state.emit(state.value.copy(levels = items))
        }
    }
}

/*
 * Emits the RefreshTrigger object into the view model's purchasesState, so collectors of that
 * state see a refresh request.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsRefresher(private val viewModel: LevelsViewModel) {
    suspend fun refresh() {
        val states = viewModel.purchasesState
        val state = RefreshTrigger
        states.emit(state)
    }
}

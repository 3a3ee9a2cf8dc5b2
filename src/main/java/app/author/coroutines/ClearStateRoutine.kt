/*
 * Publishes ClearedState on the view model's reportState flow, suspending until the emit returns.
 */
package app.author.coroutines

import state.ClearedState
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

internal class ClearStateRoutine(
    private val viewModel: AuthorViewModel
) {
    suspend fun run() {
        viewModel.reportState.emit(ClearedState)
    }
}

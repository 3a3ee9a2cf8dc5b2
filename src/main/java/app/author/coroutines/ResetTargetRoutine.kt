/*
 * Sets the view model's saveState flow back to IdleState, suspending while it emits.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.TargetViewModel

internal class ResetTargetRoutine(
    private val viewModel: TargetViewModel
) {
    suspend fun run() {
        viewModel.saveState.emit(IdleState)
    }
}

/*
 * Copies subscribers and money from each TargetStats item into the current targetState, keeping
 * every other field as it was.
 */
package app.author.coroutines

import state.TargetStats
import to.telnetor.android.ui.author.viewmodels.TargetViewModel

internal class UpdateTargetStateRoutine(
    private val viewModel: TargetViewModel
) {
    suspend fun run(item: TargetStats) {
        viewModel.targetState.emit(
            viewModel.targetState.value.copy(
                subscribers = item.subscribers,
                money = item.money
            )
        )
    }
}

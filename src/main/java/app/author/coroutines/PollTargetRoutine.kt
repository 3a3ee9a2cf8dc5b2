/*
 * Refreshes one target and shows the outcome in targetState's subState: EmptyList while loading,
 * then ChatMessageResult or ErrorResult.
 */
package app.author.coroutines

import app.cache.entities.SyncableEntity
import app.pririnex.log.CrashReporter
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.common.state.MinDelayTimer
import to.telnetor.android.ui.author.viewmodels.TargetViewModel

internal class PollTargetRoutine(
    private val viewModel: TargetViewModel,
    private val target: SyncableEntity
) {
    suspend fun run() {
        // The result is published no earlier than one second after the start.
        val timer = MinDelayTimer(1000L)
        val state = viewModel.targetState.value
        // An existing ChatMessageResult stays on screen during the refresh; any other subState
        // becomes EmptyList.
        viewModel.targetState.emit(
            if (state.subState is ChatMessageResult) state else state.copy(
                subState = EmptyList
            )
        )
        val fetchTarget = viewModel.targetRepository.fetchTarget(target, true)
        // If the fetch took 300 ms, this waits about another 700 ms; a slower fetch goes on at
        // once.
        timer.awaitMinDelay()
        fetchTarget
            .onSuccess {
                // State is read again after the wait, so fields changed in the meantime are kept
                // in the copy.
                viewModel.targetState.emit(
                    viewModel.targetState.value.copy(subState = ChatMessageResult(it))
                )
            }
            .onFailure { cause ->
                val current = viewModel.targetState.value
                CrashReporter.reportWithFilter(cause, CrashReporter.defaultFilter)
                viewModel.targetState.emit(current.copy(subState = ErrorResult(cause)))
            }
    }
}

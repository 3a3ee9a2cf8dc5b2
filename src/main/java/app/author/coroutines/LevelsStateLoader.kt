/*
 * Refreshes the levels through the subscription repository and moves levelsState's sub-state
 * through loading, loaded or error. The timer is created before the request and awaited after it,
 * so the result is not shown until that wait ends.
 */
package app.author.coroutines

import app.cache.entities.SyncableEntity
import app.pririnex.log.CrashReporter
import app.common.state.MinDelayTimer
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import to.telnetor.android.ui.author.viewmodels.LevelsViewModel

class LevelsStateLoader(
    private val viewModel: LevelsViewModel,
    private val sendResult: SyncableEntity
) {
    suspend fun load() {
        val state = viewModel.levelsState
        val timer = MinDelayTimer(1000L)
        val currentState = state.value
        val subState = currentState.subState
        // Already loaded content is kept visible while refreshing
        val loading = if (subState !is ChatMessageResult) currentState.copy(subState = EmptyList) else currentState
        // For example, a previous ErrorResult sub-state becomes EmptyList here, while a
        // ChatMessageResult is emitted unchanged.
        state.emit(loading)
        val result = viewModel.subscriptionRepo.refreshLevels(sendResult, true, false)
        timer.awaitMinDelay()
        if (result.isSuccess) {
            val loadedSubState = ChatMessageResult(Unit)
            // State.value is read again instead of reusing currentState, so any changes made to
            // other fields during the request are kept.
            val loadedSuccessState = state.value.copy(subState = loadedSubState)
            state.emit(loadedSuccessState)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            val currentError = state.value
            val filter = CrashReporter.defaultFilter
            // A failure is reported to CrashReporter with its default filter before the error
            // sub-state is emitted.
            CrashReporter.reportWithFilter(error, filter)
            val errorState = ErrorResult(error)
            val errorSubstate = currentError.copy(subState = errorState)
            state.emit(errorSubstate)
        }
    }
}

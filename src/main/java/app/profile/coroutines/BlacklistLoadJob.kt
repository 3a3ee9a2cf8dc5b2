package app.profile.coroutines

import app.chat2.ActionCollector
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.pririnex.log.CrashReporter
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel

internal suspend fun BlacklistViewModel.blacklistLoadJob() {
    // State is reset to EmptyList before each load. The loaded users replace it with
    // Loaded(BlacklistContent(users)) (ActionCollector kind 5), a failure with ErrorResult.
    state.update { EmptyList }
    blacklistInteractor.loadNextPage()
        .onSuccess { users -> ActionCollector(5, this).emit(users) }
        .onFailure { e ->
            CrashReporter.reportThrowable(e)
            state.update { ErrorResult(e) }
        }
}

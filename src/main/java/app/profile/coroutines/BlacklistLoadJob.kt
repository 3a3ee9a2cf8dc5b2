package app.profile.coroutines

import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.pririnex.log.CrashReporter
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel

internal suspend fun BlacklistViewModel.blacklistLoadJob() {
    // State is reset to EmptyList before each load. Here only a failure replaces it, with
    // ErrorResult.
    _state.update { EmptyList }
    blacklistInteractor.loadNextPage()
        .onFailure { e ->
            CrashReporter.reportHandledIfProd(throwable = e)
            _state.update { ErrorResult(e) }
        }
}

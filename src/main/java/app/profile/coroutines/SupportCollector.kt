package app.profile.coroutines

import to.telnetor.android.ui.profile.viewmodels.SupportViewModel

/**
 * Suspends until the interactor's state flow completes or the caller is cancelled.
 */
internal suspend fun SupportCollector(viewModel: SupportViewModel) {
    viewModel.supportInteractor.stateFlow.collect { if (it != null) viewModel.handleAction(it) }
}

package app.profile.coroutines

import app.collect.VideoLoader
import to.telnetor.android.ui.profile.viewmodels.SupportViewModel

/**
 * Suspends until the events flow completes or the caller is cancelled.
 */
internal suspend fun SupportCollector(viewModel: SupportViewModel) {
    viewModel.supportInteractor.events.collect(VideoLoader(viewModel))
}

package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** Feed events of the root go to RootEventCollector kind 3, which opens in-app links. */
internal suspend fun rootThirdRefresh(viewModel: RootViewModel) {
    viewModel.eventBus.collect(RootEventCollector(viewModel, 3))
}

package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootSuspendRefresh(viewModel: RootViewModel) {
    // Feeds each value from the session flow into RootEventCollector, tagged 1.
    app.channel.ApiRequestHandler.fetch(viewModel.sessionHolder.sessionFlow, RootEventCollector(viewModel, 1))
}

package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootSecondRefresh(viewModel: RootViewModel) {
    // Feeds the config's apiHandler values into RootEventCollector, tagged 2.
    app.channel.ApiRequestHandler.fetch(viewModel.appConfig.apiHandler, RootEventCollector(viewModel, 2))
}

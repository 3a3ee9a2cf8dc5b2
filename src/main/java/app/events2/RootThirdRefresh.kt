package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootThirdRefresh(viewModel: RootViewModel) {
    // Feeds event bus channel values into RootEventCollector, tagged 3.
    app.channel.ApiRequestHandler.fetch(viewModel.eventBus.channelFlow, RootEventCollector(viewModel, 3))
}

/*
 * Collects the player holder's state flow with a SetDialogFlag handler built from the view model.
 */
package app.events2

import app.channel.ChannelFactory
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

private suspend fun LoggedInRefreshLambda(viewModel: LoggedInRootViewModelImpl) {
    ChannelFactory.collectIn(viewModel.playerHolder.stateFlow, SetDialogFlag(viewModel))
}

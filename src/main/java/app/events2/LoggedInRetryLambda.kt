/*
 * Passes the player holder's retry flow to ApiRequestHandler.fetch, handled by
 * LoggedInEventCollector kind 1.
 */
package app.events2

import app.channel.ApiRequestHandler
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

private suspend fun LoggedInRetryLambda(viewModel: LoggedInRootViewModelImpl) {
    ApiRequestHandler.fetch(viewModel.playerHolder.retryFlow, LoggedInEventCollector(viewModel, 1))
}

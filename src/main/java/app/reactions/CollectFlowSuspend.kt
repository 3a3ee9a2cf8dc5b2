/*
 * Hands the view model's reactionsSharedFlow a ReactionsFlowAction(2, null) through q and returns
 * its result.
 */
package app.reactions

import app.channel.q

suspend fun collectFlowSuspend(viewModel: ReactionsBarState): Any? =
    viewModel.reactionsSharedFlow.q(ReactionsFlowAction(2, null))

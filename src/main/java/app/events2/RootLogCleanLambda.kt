package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** A CloseScreen event becomes the CloseScreenEffect effect for the same route. */
internal suspend fun rootLogCleanLambda(viewModel: RootViewModel, state: RootEvent) {
    state as CloseScreen
    viewModel.complaintState.emit(CloseScreenEffect(state.route))
}

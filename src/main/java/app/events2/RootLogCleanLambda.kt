package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootLogCleanLambda(viewModel: RootViewModel, state: RootEvent) {
    // Throws ClassCastException unless the event is a CloseScreen.
    state as CloseScreen
    viewModel.complaintState.emit(null, CloseScreen2(state.route))
}

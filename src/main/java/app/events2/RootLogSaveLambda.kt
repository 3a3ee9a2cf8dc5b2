package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootLogSaveLambda(viewModel: RootViewModel, state: RootEvent) {
    // Throws ClassCastException unless the event is a Redirect.
    state as Redirect
    viewModel.complaintState.emit(null, Redirect2(state.route, state.navOptions))
}

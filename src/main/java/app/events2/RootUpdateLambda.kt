package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

private suspend fun RootUpdateLambda(viewModel: RootViewModel, state: RootEvent) {
    // Throws ClassCastException unless the event is a ShowAlert.
    state as ShowAlert
    viewModel.complaintState.emit(null, ShowAlert2(state.text, state.isError))
}

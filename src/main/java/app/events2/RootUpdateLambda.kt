package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** A ShowAlert event becomes the ShowAlertEffect effect. */
internal suspend fun rootUpdateLambda(viewModel: RootViewModel, state: RootEvent) {
    state as ShowAlert
    viewModel.complaintState.emit(ShowAlertEffect(state.text, state.isError))
}

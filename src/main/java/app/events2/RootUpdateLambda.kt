package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** A ShowAlert event becomes the ShowAlert2 effect. */
internal suspend fun rootUpdateLambda(viewModel: RootViewModel, state: RootEvent) {
    state as ShowAlert
    viewModel.complaintState.emit(ShowAlert2(state.text, state.isError))
}

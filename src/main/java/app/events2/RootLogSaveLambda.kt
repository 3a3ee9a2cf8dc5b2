package app.events2

import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** A Redirect event becomes the RedirectEffect effect with the same route and options. */
internal suspend fun rootLogSaveLambda(viewModel: RootViewModel, state: RootEvent) {
    state as Redirect
    viewModel.complaintState.emit(RedirectEffect(state.route, state.navOptions))
}

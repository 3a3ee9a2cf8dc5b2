package app.events2

import kotlinx.coroutines.flow.filter
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Each time a signed-in session ends (signed out, or refused by the backend), RootEventCollector kind 2 clears the
 * flag and moves the UI to the unauthorized state; a start without a session is already there.
 */
internal suspend fun rootSecondRefresh(viewModel: RootViewModel) {
    viewModel.authSession.loginState.filter { !it && viewModel.profileState.value }.collect(RootEventCollector(viewModel, 2))
}

package app.events2

import kotlinx.coroutines.flow.filter
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/**
 * Each time the session is signed out, RootEventCollector kind 2 clears the flag and moves the UI
 * to the unauthorized state.
 */
internal suspend fun rootSecondRefresh(viewModel: RootViewModel) {
    viewModel.authSession.loginState.filter { !it }.collect(RootEventCollector(viewModel, 2))
}

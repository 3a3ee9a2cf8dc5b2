package app.events2

import kotlinx.coroutines.flow.filter
import to.telnetor.android.ui.root.viewmodels.RootViewModel

/** Each time the session becomes signed in, RootEventCollector kind 1 marks the user logged in. */
internal suspend fun rootSuspendRefresh(viewModel: RootViewModel) {
    viewModel.authSession.loginState.filter { it }.collect(RootEventCollector(viewModel, 1))
}

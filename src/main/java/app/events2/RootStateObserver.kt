/*
 * Passes each player event to a LoggedInEventCollector that wraps this view model.
 */
package app.events2

import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl

suspend fun LoggedInRootViewModelImpl.observeLoggedInEvents() {
    playerManager.playerEvents
        .collect(LoggedInEventCollector(this))
}

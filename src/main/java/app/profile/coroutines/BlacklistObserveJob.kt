/*
 * Calls reload() each time the interactor reports a blacklist change.
 */
package app.profile.coroutines

import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel

internal suspend fun BlacklistViewModel.blacklistObserveJob() {
    blacklistInteractor.observeUserBlacklistChanges().collect {
        reload()
    }
}

package app.profile.coroutines

import app.blacklist.BlacklistUIEvent
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel

internal suspend fun BlacklistViewModel.blacklistBlockJob(e: BlacklistUIEvent) {
    // Precondition: only OnUnblockClick is accepted, and other events throw ClassCastException.
    e as BlacklistUIEvent.OnUnblockClick
    blacklistInteractor.unblockUser(e.item.user)
}

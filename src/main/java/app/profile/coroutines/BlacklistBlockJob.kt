package app.profile.coroutines

import app.theme3.UnblockClick
import to.telnetor.android.ui.profile.viewmodels.BlacklistViewModel

internal suspend fun BlacklistViewModel.blacklistBlockJob(e: UnblockClick) {
    // clearDownloadState is the repository's unblock (DELETE v1/blacklist/{user_id}).
    blacklistInteractor.clearDownloadState(e.user.userEntity)
}

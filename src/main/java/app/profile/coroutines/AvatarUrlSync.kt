package app.profile.coroutines

import app.state.AccountSettingsViewState
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel

internal suspend fun AvatarUrlSync(
    settings: AccountSettingsViewState,
    viewModel: AccountSettingsViewModel
): Result<Any> {
    val profileStore = viewModel.profileStore
    val url = settings.avatarUrl
    // changeAvatar (upload of the picked image) is called only for a non-null URL that differs from the profile's; otherwise
    // this succeeds with Unit.
    val result = if (url != null && url != profileStore.profile.avatarUrl) {
        profileStore.changeAvatar(url)
    } else {
        Result.success(Unit)
    }
    return result
}

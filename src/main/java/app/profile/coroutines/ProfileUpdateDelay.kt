/*
 * Marks the profile avatar as updated, waits one second, then refreshes app settings.
 */
package app.profile.coroutines

import app.state.ProfileScreenState
import kotlinx.coroutines.delay
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel

internal suspend fun ProfileUpdateDelay(viewModel: ProfileViewModel) {
    val state = viewModel.profileState
    // Every other field is copied unchanged, so only the avatar flag differs.
    state.value = (state.value).let { profileScreenState ->
        ProfileScreenState(
            userId = profileScreenState.userId,
            userName = profileScreenState.userName,
            avatarUrl = profileScreenState.avatarUrl,
            avatarIcon = profileScreenState.avatarIcon,
            isBlogger = profileScreenState.isBlogger,
            blogUrl = profileScreenState.blogUrl,
            hasExtraStorage = profileScreenState.hasExtraStorage,
            showMyIncome = profileScreenState.showMyIncome,
            isUserAvatarUpdated = true
        )
    }
    // If the caller is cancelled during this wait, the refresh is skipped.
    delay(1000)
    viewModel.appSettings.refresh()
}

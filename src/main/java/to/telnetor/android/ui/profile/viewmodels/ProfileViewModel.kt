/*
 * Holds the profile screen's state as a Compose MutableState built from the auth session's current
 * profile, and reacts to avatar-change and logout events. Creation refreshes the session and
 * starts ProfileObserver in viewModelScope. An avatar change starts ProfileUpdateDelay. Both
 * receive this view model.
 */
package to.telnetor.android.ui.profile.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.profile.coroutines.ProfileObserver
import app.profile.coroutines.ProfileUpdateDelay
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.launch
import state.ProfileEvent
import profileevents.Logout
import app.state.ProfileScreenState
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("ProfileScreen")
class ProfileViewModel : BaseViewModel(), EventHandler<ProfileEvent> {

    val userRepository = AppHelpers.getAuthSession()
    // Refreshed a second after an avatar change (ProfileUpdateDelay): the container's profile source.
    val appSettings = userRepository
    /**
     * Seeded synchronously from the profile the session holds at construction, before the refresh
     * in init runs.
     */
    val profileState: MutableState<ProfileScreenState> =
        mutableStateOf(userRepository.profile.mapToProfileState())

    init {
        userRepository.refresh()
        viewModelScope.launch { ProfileObserver(this@ProfileViewModel) }
    }

    /**
     * Only VK and VK ID sign-ins get an avatar badge. hasExtraStorage is true when more than one
     * external files directory exists: primary storage plus a mounted card gives 2, and so true.
     * getExternalFilesDirs returns null entries for unavailable volumes, which are dropped before
     * counting. My income shows only for bloggers while monetization is enabled app-wide.
     */
    fun ProfileV1.mapToProfileState(): ProfileScreenState = ProfileScreenState(
        userId = this.id,
        userName = this.userName,
        avatarUrl = this.avatarUrl,
        avatarIcon = when (this.authSourceType) {
            AuthType.VK_ID, AuthType.VK -> R.drawable.ic_vk_id
            else -> null
        },
        isBlogger = this.isBlogger,
        blogUrl = this.blogUrl,
        hasExtraStorage = AppHelpers
            .getApplicationInstance()
            .getExternalFilesDirs(null)
            .filterNotNull()
            .size > 1,
        showMyIncome = this.isBlogger && App.isMonetizationEnabled,
        showProgress = false
    )

    override fun onEvent(event: ProfileEvent) {
        when (event) {
            ProfileEvent.AvatarChanged -> {
                viewModelScope.launch { ProfileUpdateDelay(this@ProfileViewModel) }
            }
            // Logout goes straight to the app holder's logout interactor, and profileState is left
            // as it was.
            Logout -> AppHelpers.getAppHolder().logoutInteractor.logout()
        }
    }

}

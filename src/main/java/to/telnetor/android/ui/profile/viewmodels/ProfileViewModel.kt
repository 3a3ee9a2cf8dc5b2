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
    val appSettings = AppHelpers.getApplicationInstance().appComponent().appSettings
    val profileState: MutableState<ProfileScreenState> =
        mutableStateOf(userRepository.profile.mapToProfileState())

    init {
        userRepository.restartProfileSync()
        viewModelScope.launch(block = ProfileObserver(this, null))
    }

    fun ProfileV1.mapToProfileState(): ProfileScreenState = ProfileScreenState(
        id = this.id,
        userName = this.userName,
        avatarUrl = this.avatarUrl,
        avatarIcon = when (this.authSourceType) {
            // Only VK and VK ID sign-ins get an avatar badge; other auth types show none.
            AuthType.VK_ID, AuthType.VK -> R.drawable.ic_vk_id
            else -> null
        },
        isBlogger = this.isBlogger,
        blogUrl = this.blogUrl,
        hasAdditionalFolder = AppHelpers
            .getApplicationInstance()
            .getExternalFilesDirs(null)
            .filterNotNull()
            .size > 1,
        isMonetizationEnabled = this.isBlogger && App.isMonetizationEnabled(),
        blockedByForeignIp = false
    )

    override fun handleEvent(event: ProfileEvent) {
        when (event) {
            ProfileEvent -> {
                viewModelScope.launch(block = ProfileUpdateDelay(this, null))
            }
        }
    }

}

/*
 * Backs the account settings screen. stateFlow starts at Loading. formState is seeded from the
 * auth session's current profile with its user name, the name description, its avatar URL and two
 * false flags. Avatar upload, username update and alert clearing each launch a job in
 * viewModelScope and hand it this view model. copyToCache copies a picked content URI into a
 * uniquely named cache file.
 */
package to.telnetor.android.ui.profile.viewmodels

import app.settings2.AccountSettingsTask
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.profile.coroutines.AccountSettingsReset
import app.profile.coroutines.AvatarUploadJob
import app.profile.coroutines.UsernameUpdate
import app.feed2.ProgressRanges
import app.ui.helpers.AppHelpers.getApplicationInstance
import app.ui.helpers.AppHelpers.getAuthSession
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import states.AccountSettingsState
import app.state.AccountSettingsViewState
import app.state.Description
import states.Loading
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("AccountSettingsScreen")
class AccountSettingsViewModel : BaseViewModel() {
    internal var loadJob: Job? = null
    internal val profileStore: ProfileInteractor = getAuthSession()
    internal val app = getApplicationInstance()
    internal val state = MutableStateFlow<AccountSettingsState>(Loading)
    val stateFlow: StateFlow<AccountSettingsState> = state
    /**
     * Formatted once from a string resource with DEFAULT_RANGE's first and last bounds as
     * arguments. It must stay declared above formState, because property initializers run top to
     * bottom and formState reads it.
     */
    internal val nameInput = Description(
        app.getString(
            2131952951,
            ProgressRanges.DEFAULT_RANGE.first,
            ProgressRanges.DEFAULT_RANGE.last
        ),
        false
    )
    /**
     * Created on first access with argument 0. LazyThreadSafetyMode.NONE does no locking, so
     * access from more than one thread at first use could build it twice.
     */
    public val submitter by lazy(LazyThreadSafetyMode.NONE) {
        AccountSettingsTask(this, 0)
    }
    /** The "name too short" description (AccountSettingsTask kind 1), built on first use. */
    internal val lazyValue = lazy(LazyThreadSafetyMode.NONE) { AccountSettingsTask(this, 1)() as Description }
    /**
     * Reads profileStore.profile a single time, so the form does not follow later profile changes
     * on its own; it relies on profileStore and nameInput being set above.
     */
    public val formState: MutableStateFlow<AccountSettingsViewState> = run {
        val initialProfileState = profileStore.profile

        MutableStateFlow(
            AccountSettingsViewState(
                initialProfileState.userName,
                nameInput,
                initialProfileState.avatarUrl,
                false,
                false
            )
        )
    }

    /** The picked image becomes the form's avatar (copied to the cache first). */
    fun uploadAvatar(uri: Uri) {
        viewModelScope.launch { AvatarUploadJob(this@AccountSettingsViewModel, uri) }
    }

    fun updateUsername(name: String) {
        viewModelScope.launch { UsernameUpdate(name, this@AccountSettingsViewModel) }
    }

    /** Called once the screen has shown the message. */
    fun clearAlert() {
        viewModelScope.launch { AccountSettingsReset(this@AccountSettingsViewModel) }
    }

    companion object {
        @Throws(IOException::class)
        internal fun copyToCache(model: AccountSettingsViewModel, uri: Uri): File? {
            val context = model.app
            // copies the picked content into a new file in the cache directory
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            return inputStream.use {
                // A random UUID name gives each pick its own file, so a new copy never overwrites
                // an earlier one; nothing here deletes these files.
                val outFile = File(context.cacheDir, UUID.randomUUID().toString())
                outFile.outputStream().use { outStream ->
                    it.copyTo(outStream)
                }
                outFile
            }
        }

    }
}

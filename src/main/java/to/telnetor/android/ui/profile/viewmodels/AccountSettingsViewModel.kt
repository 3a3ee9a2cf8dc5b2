package to.telnetor.android.ui.profile.viewmodels

import app.settings2.AccountSettingsTask
import android.net.Uri
import app.feed2.ProgressRanges
import app.ui.helpers.AppHelpers.getApplicationInstance
import app.ui.helpers.AppHelpers.getAuthSession
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.profile.ProfileRepository
import states.AccountSettingsState
import app.state.AccountSettingsViewState
import app.state.Description
import states.Loading
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("AccountSettingsScreen")
class AccountSettingsViewModel : BaseViewModel() {
    internal var loadJob: Job? = null
    private val profileStore: ProfileRepository = getAuthSession()
    internal val app = getApplicationInstance()
    private val state = MutableStateFlow<AccountSettingsState>(Loading)
    val stateFlow: StateFlow<AccountSettingsState> = state
    private val nameInput = Description(
        app.getString(
            2131952951,
            ProgressRanges.DEFAULT_RANGE.first,
            ProgressRanges.DEFAULT_RANGE.last
        ),
        false
    )
    /**
     * Not synchronized, so this must only be touched from a single thread.
     */
    public val submitter by lazy(LazyThreadSafetyMode.NONE) {
        AccountSettingsTask(this)
    }
    public val formState: MutableStateFlow<AccountSettingsViewState> = run {
        // Seeded from the profile snapshot taken at construction. Later profile changes do not
        // reach the form through this line.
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

    companion object {
        @Throws(IOException::class)
        internal fun copyToCache(model: AccountSettingsViewModel, uri: Uri): File? {
            val context = model.app
            // copies the picked content into a new file in the cache directory
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            return inputStream.use {
                // A random UUID name gives each call its own file, so repeated picks never
                // overwrite each other.
                val outFile = File(context.cacheDir, UUID.randomUUID().toString())
                outFile.outputStream().use { outStream ->
                    it.copyTo(outStream)
                }
                outFile
            }
        }

    }
}

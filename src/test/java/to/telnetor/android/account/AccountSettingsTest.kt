/*
 * Signs in with its own number, then drives ProfileViewModel and AccountSettingsViewModel
 * directly, without a screen: a too-short name keeps applying off, a valid one is submitted, and
 * the new name must reach both the profile session and the profile tab's state.
 */
package to.telnetor.android.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.state.MessageState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.profile.viewmodels.AccountSettingsViewModel
import to.telnetor.android.ui.profile.viewmodels.ProfileViewModel

/** The profile tab shows the signed-in user; account settings change the name on the server. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Each call makes its own ViewModelStore, which is never cleared, so the two view models share
     * only the app's sessions.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(c: kotlin.reflect.KClass<T>) =
        ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[c]

    @Test
    fun profileShowsUserAndSettingsRenameIt() {
        SignIn.phone("+79990000012")
        val profile = vm(ProfileViewModel::class)
        assertEquals(SignIn.profile.id, profile.profileState.value.userId)
        val settings = vm(AccountSettingsViewModel::class)
        settings.updateUsername("Li")
        // A two-letter name still counts as a change but leaves applying disabled.
        SignIn.await("short name") { !settings.formState.value.isApplyChangesEnabled && settings.formState.value.isChanges }
        settings.updateUsername("Nora Quill")
        SignIn.await("valid name") { settings.formState.value.isApplyChangesEnabled }
        settings.submitter()
        // The cast yields null for states that are not a MessageState, so the wait runs until the
        // save's result arrives.
        assertTrue(SignIn.await("saved") { settings.stateFlow.value as? MessageState }.isSuccess)
        assertEquals("Nora Quill", SignIn.profile.userName)
        SignIn.await("profile tab") { profile.profileState.value.userName == "Nora Quill" }
        // After a successful save the form no longer reports unsaved changes.
        assertFalse(settings.formState.value.isChanges)
    }
}

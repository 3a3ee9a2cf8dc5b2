/*
 * Signs in by phone and picks, on LocaleViewModel, a language other than the selected one, then
 * waits for the selection to show. It then clears the locally stored locale and reloads the
 * current user, so the asserted language can only have come back from the server.
 */
package to.telnetor.android.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.state.SelectLocale
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.profile.viewmodels.LocaleViewModel
import java.util.Locale

/** The language chosen on the language screen is saved to the user on the server. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun chosenLanguageIsSaved() {
        SignIn.phone("+79990000015")
        val vm = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[LocaleViewModel::class]
        val items = SignIn.await("languages") { vm.stateFlow.value.items.ifEmpty { null } }
        // first throws NoSuchElementException when the only item is the selected one, so at least
        // two languages must be offered.
        val other = items.first { it != vm.stateFlow.value.selectedItem }
        vm.handleEvent(SelectLocale(other))
        SignIn.await("selected") { vm.stateFlow.value.selectedItem == other }
        // Wiping the local copy inside edit() means a matching locale afterwards was fetched, not
        // left over from the selection.
        SignIn.profile.edit().use { SignIn.profile.locale = null }
        runBlocking { AppHelpers.session().loadCurrentUser() }
        assertEquals((other.payload as Locale).language, SignIn.profile.locale?.language)
    }
}

/*
 * Signs in by phone and hosts ProfileScreen and PrivacySettingsScreen in a two-route NavHost. It
 * opens the privacy category from the profile, turns on the second switch and confirms with the
 * ready button. It then waits until the server's user reports canSendMyAuthors and waits for an
 * alert text to show. Finally it reloads the current user and checks that a new
 * PrivacySettingsViewModel loads MY_AUTHORS on and ALL off.
 */
package to.telnetor.android.account

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.feed2.ChatMessageResult
import app.state.PrivacyScreenState
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.profile.models.CanSend
import to.telnetor.android.ui.profile.screens.ProfileScreen
import to.telnetor.android.ui.profile.screens.privacy.PrivacySettingsScreen
import to.telnetor.android.ui.profile.viewmodels.PrivacySettingsViewModel
import to.telnetor.mobile.R

/** Profile -> privacy: a switched audience is saved on the server and loads back. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun switchIsSavedAndLoadsBack() {
        SignIn.phone("+79990000071")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The two destinations as the graph registers them.
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "Profile") {
                composable("Profile") { ProfileScreen(nav) }
                composable("PrivacySettings") { PrivacySettingsScreen({ nav.popBackStack() }, { nav.navigate("Blacklist") }) }
            }
        }
        rule.onNodeWithText(context.getString(R.string.settings_category_privacy)).performScrollTo().performClick()
        val myAuthors = context.getString(R.string.privacyFilterMyAuthors)
        // The click above only starts navigation, so the test waits for the privacy screen's label
        // before touching its switches.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(myAuthors)).fetchSemanticsNodes().isNotEmpty() }
        // The switches come in the settings' order: everyone, then my authors.
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))[1].performClick()
        rule.onNodeWithText(context.getString(R.string.profile_ready)).performClick()
        SignIn.await("saved on the server") {
            runBlocking { AppHelpers.getUserRepository().getCurrentUser() }.body()!!.dialogSettings?.canSendMyAuthors
        }
        // The alert follows the server's answer on the app's side.
        val saved = context.getString(2131951649)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(saved)).fetchSemanticsNodes().isNotEmpty() }
        // A fresh load from the server opens the screen with the switch on.
        runBlocking { AppHelpers.authSession.loadCurrentUser() }
        val vm = PrivacySettingsViewModel()
        // as? yields null while the state is not a ChatMessageResult, so the await keeps waiting
        // until the loaded PrivacyScreenState arrives.
        val loaded = SignIn.await("loaded") { (vm.privacyState.value as? ChatMessageResult<*>)?.value as PrivacyScreenState? }
        // check throws IllegalStateException, so a wrong load fails the test just like an
        // assertion would.
        check(loaded.canSend[CanSend.MY_AUTHORS] == true && loaded.canSend[CanSend.ALL] == false)
    }
}

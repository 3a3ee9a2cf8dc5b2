/*
 * Launches MainActivity after SignIn.firebase() and taps the chooser button that AuthProviders
 * lists for AuthType.VK_ID. It then expects the next screen to offer a "Test http read request"
 * entry.
 */
package to.telnetor.android.account

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.login.AuthProviders
import app.login.LoginVariantButtonState
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.login.models.AuthType
import to.telnetor.android.ui.root.MainActivity

/** The chooser's VK ID button falls through to the debug screen (the program's own else branch). */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun vkIdOpensDebugScreen() {
        SignIn.firebase()
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The label comes from the same provider table the chooser draws, so a changed string
        // resource does not break the lookup; the cast throws if that entry is not a
        // LoginVariantButtonState.
        val vkId = (AuthProviders.buttonsByType[AuthType.VK_ID] as LoginVariantButtonState).nameResId
        rule.onNodeWithText(context.getString(vkId)).performScrollTo().performClick()
        // onNodeWithText fails unless exactly one node carries the text, so this click is also the
        // check that the debug screen is showing.
        rule.onNodeWithText("Test http read request").performClick()
    }
}

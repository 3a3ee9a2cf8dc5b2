/*
 * Launches MainActivity after SignIn.firebase() and finds the chooser's phone button by the label
 * AuthProviders gives AuthType.PHONE. It scrolls to that button and taps it, then expects the
 * get-code text of the phone sign-in screen.
 */
package to.telnetor.android.account

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.content.Context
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
import to.telnetor.mobile.R

/** The sign-in chooser of the app's start opens the phone sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignInChooserTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun phoneButtonOpensPhoneSignIn() {
        SignIn.firebase()
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val phone = (AuthProviders.buttonsByType[AuthType.PHONE] as LoginVariantButtonState).nameResId
        // Scrolling first brings the button into view when the chooser list places it below the
        // visible area.
        rule.onNodeWithText(context.getString(phone)).performScrollTo().performClick()
        // onNodeWithText fails unless exactly one node carries the text, so this both finds the
        // phone screen and checks it is showing.
        rule.onNodeWithText(context.getString(R.string.login_phone_get_code)).assertExists()
    }
}

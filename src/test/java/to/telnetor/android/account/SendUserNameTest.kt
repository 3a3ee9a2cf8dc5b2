/*
 * Signs up by phone with no name, which must route to "SendUserName", then launches MainActivity
 * and works the name screen through the UI. The send button must start disabled while the field is
 * empty. A typed name is then sent, and the stored profile name must change. Finally the feed tab
 * must show while the name screen's title is gone.
 */
package to.telnetor.android.account

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** A new user is asked for a name after signing up (an empty one is refused); the server takes it and the feed follows. */
@RunWith(RobolectricTestRunner::class)
class SendUserNameTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun newUserGivesName() {
        assertEquals("SendUserName", SignIn.phone("+79990000011", name = null))
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val title = hasText(context.getString(R.string.send_user_name_title))
        rule.waitUntil(30_000) { rule.onAllNodes(title).fetchSemanticsNodes().isNotEmpty() }
        // The button is matched by text and click action; !hasSetTextAction() keeps the text field
        // out of the match even if it came to show the same text.
        val send = rule.onNode(hasClickAction() and !hasSetTextAction() and hasText(context.getString(R.string.send_user_name_send_button_text)))
        send.assertIsNotEnabled()
        // onNode(hasSetTextAction()) requires exactly one editable field on screen, and
        // performTextReplacement replaces its whole content.
        rule.onNode(hasSetTextAction()).performTextReplacement("Kim Lee")
        send.performClick()
        SignIn.await("name saved") { SignIn.profile.userName == "Kim Lee" }
        val feed = hasText(context.getString(R.string.main_nav_bar_feed))
        // Both conditions must hold in the same check, so a feed tab drawn while the name screen
        // is still open does not pass.
        rule.waitUntil(30_000) { rule.onAllNodes(feed).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodes(title).fetchSemanticsNodes().isEmpty() }
    }
}

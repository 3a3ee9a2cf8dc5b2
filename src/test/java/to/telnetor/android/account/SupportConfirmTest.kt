/*
 * Walks the real UI from the profile tab into the support form, fills its three fields, sends the
 * appeal, and waits for the confirmation text back on the profile. Every step waits on the
 * semantics tree instead of a fixed delay, because loading and sending run asynchronously against
 * the test backend.
 */
package to.telnetor.android.account

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** Profile -> support: a sent appeal returns to the profile, which confirms it. */
@RunWith(RobolectricTestRunner::class)
class SupportConfirmTest {
    companion object {
        /**
         * Starts the shared test host once, before any test in the class.
         */
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun sentAppealIsConfirmed() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The profile tab has no text to identify it, so it is found as the clickable, textless
        // sibling of the feed tab.
        val profile = hasClickAction() and hasAnySibling(hasText(context.getString(R.string.main_nav_bar_feed))) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        rule.waitUntil(30_000) { rule.onAllNodes(profile).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(profile).onFirst().performClick()
        rule.onNodeWithText(context.getString(R.string.settings_support)).performScrollTo().performClick()
        // Exactly three enabled text inputs means the form has loaded; the indexes below assume
        // the name, e-mail and appeal fields come in that order.
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().size == 3 }
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("Vera")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("vera@example.org")
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("The player stops.")
        // Send is matched only while it is enabled, so this wait also shows the form accepted the
        // filled values.
        val send = hasText(context.getString(R.string.send)) and isEnabled()
        rule.waitUntil(30_000) { rule.onAllNodes(send).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(send).performScrollTo().performClick()
        val sent = context.getString(2131952702)
        // Sending goes through the backend, so this wait is longer, up to 60 seconds.
        rule.waitUntil(60_000) { rule.onAllNodesWithText(sent).fetchSemanticsNodes().isNotEmpty() }
    }
}

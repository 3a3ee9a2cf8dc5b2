/*
 * Runs the real MainActivity under Robolectric with a Compose rule: signs in through SignIn, taps
 * the feed toolbar's text-less profile button, opens About, checks the formatted version line, and
 * checks that the terms of use link starts an ACTION_VIEW intent.
 */
package to.telnetor.android.account

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** Feed -> profile -> About shows the app's version and opens the terms of use. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * An empty compose rule attaches to whatever Compose content is running, so the activity is
     * launched separately through ActivityScenario.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aboutFromProfile() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The feed's toolbar: the profile button (the user's avatar, no text) beside the title.
        val profile = hasClickAction() and hasAnySibling(hasText(context.getString(R.string.main_nav_bar_feed))) and
            // Ruling out nodes that carry text leaves the avatar button and drops the other
            // clickable, labelled siblings of the title.
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        // The feed loads asynchronously after launch, so this polls the semantics tree for up to
        // 30 s before clicking.
        rule.waitUntil(30_000) { rule.onAllNodes(profile).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(profile).onFirst().performClick()
        rule.onNodeWithText(context.getString(R.string.settings_category_about)).performScrollTo().performClick()
        // The expected text comes from the same resource and format arguments, so this checks the
        // arguments the screen passes, not the resource's wording.
        rule.onNodeWithText(context.getString(R.string.profile_about_app_version, "1.33", 37)).assertExists()
        rule.onNodeWithText(context.getString(R.string.profile_about_app_terms_of_use)).performClick()
        // Robolectric records started activities on the application's shadow instead of launching
        // them; nextStartedActivity takes the newest one, or null if none was started.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://service.example/app/offer/user?fast_auth=1", opened.dataString)
    }
}

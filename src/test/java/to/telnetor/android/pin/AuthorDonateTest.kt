/*
 * Drives a reader's donation from an author page. A Robolectric FragmentActivity hosts
 * AuthorScreen inside a NavHost whose other routes come from MainGraphBuilder. The test clicks the
 * donate button and then a target, checks that navigation lands on the payment route, and checks
 * that the window's WebView loaded the widgets host's donate page for that blog and target. The
 * nav controller is captured from the composition so the test can read the current route. The
 * global snapshot is flushed by hand so that the targets' answer reaches the composition.
 */
package to.telnetor.android.pin

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.Author
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.navigation.MainGraphBuilder
import to.telnetor.android.theme.TelnetorAndroidTheme
import to.telnetor.android.ui.author.screens.AuthorScreen
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AuthorDonateTest {
    companion object {
        /**
         * Runs once before the class's tests, so every test here talks to the same backend.
         */
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * An empty rule owns no activity, so the test builds its own and sets its content; the rule is
     * still used to wait on and query that composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun readerDonatesToAnAuthorsTarget() {
        // Sign-in comes before anything is composed, so the author page's first load already runs
        // as this user.
        SignIn.phone("+79990000003")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Assigned during the first composition inside setContent; reading it earlier throws.
        lateinit var nav: NavHostController
        // Anna's page in the app's graph (its routes as MainGraphBuilder registers them).
        activity.setContent {
            nav = rememberNavController()
            TelnetorAndroidTheme {
                CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                    // The start destination is the local "AuthorPage" route, so the test opens on
                    // the author page. Routes reached from it, such as the payment route, exist
                    // only because MainGraphBuilder adds them; navigating to an unregistered route
                    // throws.
                    NavHost(nav, "AuthorPage") {
                        composable("AuthorPage") { AuthorScreen(Author("anna"), nav) }
                        MainGraphBuilder(nav)(this)
                    }
                }
            }
        }
        val donate = "Send money to author btn title"
        // The page fills asynchronously, so the button is awaited for up to 30 000 ms before the
        // click; clicking at once could find no node.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(donate).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(donate).performClick()
        // The blog's targets; one opens its payment page.
        // The targets' answer is a change of the global snapshot, which the app's frames apply; here the test applies it.
        SignIn.await("targets") {
            Snapshot.sendApplyNotifications()
            compose.waitForIdle()
            // The block stays false until a row with the target's title is composed.
            compose.onAllNodesWithText("A new camera").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("A new camera").performClick()
        compose.waitForIdle()
        // currentDestination.route holds the route's pattern with its placeholders, not the
        // filled-in ids, so the template is what is compared.
        assertEquals("DonatPayment/{blog_server_id}/{target_server_id}", nav.currentDestination?.route)
        // Depth-first search for the first WebView: a view that is one is returned, a ViewGroup's
        // children are searched in order, and any other view gives null.
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // lastLoadedUrl stays null until loadUrl has run, so the block yields null (and the wait
        // goes on) until the page has been requested.
        val page = SignIn.await("donate page") { compose.waitForIdle(); web(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        // The URL is passed as the message so a failure shows the loaded address; it must start
        // with the widgets host the backend reports, followed by the donate path.
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/donate?"))
        // The query must end with the blog and the clicked target's id.
        assertTrue(page, page.endsWith("blog_url=anna&target_id=31"))
        // Fetches the page itself, with the part after '#' cut off, and requires its text to
        // report no payment yet.
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }
}

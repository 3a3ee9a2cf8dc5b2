/*
 * Renders the notifications screen inside a two-route NavHost and checks that clicking the stream
 * notification navigates to the stream route with the blog's server id. The stream destination
 * renders nothing. It only records the argument it was given, so the test ends at the navigation
 * and never loads a stream.
 */
package to.telnetor.android.social

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.notifications.screens.NotificationsScreen
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import androidx.compose.foundation.layout.PaddingValues

/** Vera's seed stream notification (Boris's stream started) in the notifications list opens the graph's stream route. */
@RunWith(RobolectricTestRunner::class)
class StreamNotificationTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * createComposeRule hosts the content in an activity of its own, and setContent may be called
     * only once per test.
     */
    @get:Rule val compose = createComposeRule()

    @Test
    fun streamNotificationOpensTheStream() {
        SignIn.phone("+79990000003")
        var opened: String? = null
        compose.setContent {
            val nav = rememberNavController()
            // Both locals are given this host's controller and zero padding, so a navigation made
            // through LocalNavController lands in this NavHost.
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                NavHost(nav, "Notifications") {
                    composable("Notifications") { NotificationsScreen() }
                    // Stores the route argument. The wait below ends only when it equals the
                    // expected server id.
                    composable("VideoStream/{blog_server_id}") { opened = it.arguments?.getString("blog_server_id") }
                }
            }
        }
        // The stream notification's text is its author's name alone.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        // onNodeWithText requires exactly one match, so the click fails if the name is on more
        // than one node.
        compose.onNodeWithText("Boris Painter").performClick()
        compose.waitUntil(15_000) { opened == "boris" }
    }
}

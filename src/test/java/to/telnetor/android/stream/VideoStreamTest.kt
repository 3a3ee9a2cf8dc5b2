/*
 * Checks the live stream screen in three ways: opened by the stream push through the main
 * activity, opened from an author page's stream card, and opened for a blog with no stream.
 * Screens are set on a bare FragmentActivity or launched as MainActivity. The empty compose rule
 * finds whatever Compose content those activities hold. Each probe first moves the main looper's
 * clock on by 200 ms, so every poll of a wait also pushes the view model's timers forward.
 */
package to.telnetor.android.stream

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.navigation.Author
import to.telnetor.android.ui.author.screens.AuthorScreen
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import videostream.VideoStreamScreen

/** The live stream screen (route "VideoStream/{blog_server_id}", the OPEN_VIDEO_STREAM push) through its view model, signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class VideoStreamTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * createEmptyComposeRule launches no activity. The tests create their own, and the rule reads
     * the Compose content set in them.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private fun show(blogServerId: String) {
        SignIn.phone("+79990000003")
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent { VideoStreamScreen(blogServerId) }
    }

    // The view model keeps its loading state a second at least (MinDelayTimer): the main looper's clock is moved on.
    private fun shown(text: String) = ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS).let { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Moves the clock on like shown, then only asks whether at least one node carries the tag.
     */
    private fun tagged(tag: String) = ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS).let { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun streamPushOpensTheBlogsLiveStream() {
        SignIn.phone("+79990000003")
        // As IntentActionHandler reads it, through the program's own graph: the action and the blog's server id (its url).
        val intent = Intent("to.telnetor.OPEN_VIDEO_STREAM").putExtra("EXTRA_BLOG_SERVER_ID", "boris")
        // The built activity is not kept, because the checks read the Compose tree through the
        // rule.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        compose.waitUntil(30_000) { shown("Live painting") }
        // These checks run after the title is up. Each probe moves the clock another 200 ms.
        assertTrue(shown("Boris Painter") && tagged("stream_player") && tagged("stream_likes"))
    }

    @Test
    fun authorPageOpensTheLiveStream() {
        SignIn.phone("+79990000003")
        var author: String? = null
        // The controller is captured inside the composition so the test can pop the back stack
        // from outside it.
        lateinit var nav: NavHostController
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent {
            nav = rememberNavController()
            NavHost(nav, "AuthorPage") {
                composable("AuthorPage") { AuthorScreen(Author("boris"), nav) }
                // The typed Author destination records the blog url it was given and renders
                // nothing.
                composable<Author> { author = it.toRoute<Author>().blogUrl }
                composable("VideoStream/{blog_server_id}") { VideoStreamScreen(it.arguments!!.getString("blog_server_id")!!) }
            }
        }
        // Boris's live stream on his page: its card's name leads to the author, its area opens the stream.
        compose.waitUntil(30_000) { tagged("video_stream") }
        compose.onNodeWithTag("video_stream_author").performClick()
        compose.waitUntil(15_000) { author == "boris" }
        // popBackStack must run on the UI thread. It returns to the author page, whose card is
        // awaited again before the second click.
        compose.runOnUiThread { nav.popBackStack() }
        compose.waitUntil(30_000) { tagged("video_stream") }
        compose.onNodeWithTag("video_stream").performClick()
        compose.waitUntil(30_000) { shown("Live painting") }
    }

    @Test
    fun blogWithoutAStreamShowsNoStream() {
        show("anna")
        // For a blog with no stream, the screen shows the node tagged as absent instead of a
        // player.
        compose.waitUntil(30_000) { tagged("stream_absent") }
    }
}

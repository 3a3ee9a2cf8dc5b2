/*
 * Launches MainActivity with the intent a blog link produces and waits for the author page. It
 * then hands a media intent to the running activity's RootViewModel and checks that the video
 * section appears with its video button disabled.
 */
package to.telnetor.android.account

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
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
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.mobile.R

/** A site link to an author (as DeepLinkActivity passes it on) opens the author's page; a media link its media section. */
@RunWith(RobolectricTestRunner::class)
class AuthorLinkTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun authorAndMediaLinks() {
        SignIn.phone()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The blog is addressed by its server id string, here the seed blog "boris".
        val blog = Intent(app, MainActivity::class.java).setAction("OPEN_BLOG").putExtra("EXTRA_BLOG_SERVER_ID", "boris")
        val scenario = ActivityScenario.launch<MainActivity>(blog)
        // The author page's sort buttons (the feed has none).
        val sort = app.getString(R.string.sort_button_date_reverse)
        // Only the author page has the reverse-date sort button, so its appearance marks the
        // navigation as finished; 60 s allows for a cold first start.
        rule.waitUntil(60_000) { rule.onAllNodesWithText(sort).fetchSemanticsNodes().isNotEmpty() }
        val media = Intent(app, MainActivity::class.java).setAction("to.telnetor.OPEN_MEDIA")
            .putExtra("EXTRA_BLOG_SERVER_ID", "anna").putExtra("EXTRA_MEDIA_TYPE", "video")
        // onActivity runs on the main thread with the live activity, and the provider is built on
        // the activity's own store, so an existing RootViewModel is reused rather than a new one
        // created.
        scenario.onActivity { ViewModelProvider(it, RootViewModel.factory(app))[RootViewModel::class.java].processIntent(media) }
        val video = app.getString(R.string.media_type_video)
        rule.waitUntil(60_000) { rule.onAllNodesWithText(video).fetchSemanticsNodes().isNotEmpty() }
        // The video button is shown but not enabled, the state the test expects for the media type
        // the link asked for.
        rule.onNodeWithText(video).assertIsNotEnabled()
    }
}

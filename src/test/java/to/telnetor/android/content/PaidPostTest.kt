/*
 * Checks under Robolectric that a follower's feed shows a paid post's teaser with a buy button,
 * and that the button opens a web purchase page the backend still reports as unpaid. The class
 * starts the host once. The test then signs the reader in, publishes the post over plain HTTP and
 * builds MainActivity. It waits for the teaser text and the button to show together, clicks the
 * button, finds the WebView in the window and fetches the URL that view last loaded.
 */
package to.telnetor.android.content

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity

/** Boris's post priced 150 with a teaser: Vera, who follows him, sees the teaser in the feed and buys it on its unpaid page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PaidPostTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    /** Published through the stand-in's REST API with Boris's own token. */
    private fun publish() {
        val base = TestHost.backend.baseUrl()
        // The token endpoint is called with the code the backend hands out for user 1002, and the
        // regex takes the access_token value from the JSON reply; the !! fails the test if no
        // token came back.
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode("1002")).readText())!!.groupValues[1]
        val teaser = """[{"type":"text","content":"A glimpse of the sketchbook."},{"type":"image","url":"${base}media/sketch-9001.png"}]"""
        val c = URL(base + "v1/blog/boris/post_draft/publish/").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        c.requestMethod = "POST"
        c.doOutput = true
        // The body is form-encoded, so "All+pages." arrives with a space, and the teaser JSON is
        // URL-encoded into teaser_data.
        c.outputStream.use { it.write(("title=Sketchbook&data=All+pages.&price=150&teaser_data=" + URLEncoder.encode(teaser, "UTF-8")).toByteArray()) }
        // Reading the input stream sends the request and throws on an error status, so a failed
        // publish stops the test here.
        c.inputStream.close()
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    @Test
    fun readerSeesTheTeaserAndItsBuyButtonOpensTheUnpaidPage() {
        SignIn.phone("+79990000003")
        publish()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The button's text formatted with an empty argument, matched as a substring so the
        // filled-in value need not be known.
        val buy = hasText(activity.getString(R.string.paid_post_open_post_button, ""), substring = true)
        // Both the teaser and the button must be in the tree at the same time.
        val shown = { compose.onAllNodes(hasText("A glimpse of the sketchbook.")).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(buy).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(60_000) { shown() }
        compose.onAllNodes(buy)[0].performClick()
        // Each try lets composition settle, then reads the URL Robolectric's shadow last recorded
        // for the WebView; it is null while no WebView exists.
        val page = SignIn.await("purchase page") { compose.waitForIdle(); web(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        // The URL is passed as the message, so a failure shows which page opened.
        assertTrue(page, "/web-view/purchase-post?" in page)
        // The fragment is cut off before fetching, since it is not sent over HTTP.
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }
}

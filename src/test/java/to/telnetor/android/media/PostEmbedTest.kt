package to.telnetor.android.media

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.navigation.compose.rememberNavController
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.components.PostUnitView

/**
 * A post's video link unit (PostUnitView, as the post page draws it) is embedded in a WebView: the
 * host's player page for the link, loaded with the app's Referer.
 */
@RunWith(RobolectricTestRunner::class)
class PostEmbedTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    // Windows composed during the test recompose through the rule (Compose's main dispatcher is shared
    // by every test class of the JVM).
    @get:Rule val compose = createEmptyComposeRule()

    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) { compose.waitForIdle(); value() }

    /** The pages the WebViews of [urls]' video units load, in order, with their Referer headers. */
    private fun embeds(vararg urls: String): List<Pair<String?, String?>> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            Column {
                urls.forEach { url ->
                    val unit = PostUnit(MediaType.video).apply { id = url; this.url = url }
                    PostUnitView(unit, null, {}, null, nav, "post")
                }
            }
        }
        return await("the embeds") { webViews(activity.window.decorView).takeIf { it.size == urls.size && it.all { w -> shadowOf(w).lastLoadedUrl != null } } }
            .map { shadowOf(it).lastLoadedUrl to shadowOf(it).lastAdditionalHttpHeaders?.get("Referer") }
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun videoLinkIsEmbeddedWithReferer() {
        val referer = AppHelpers.getAppHolder().appConfigRoot.currentVersion.apiConfig!!.referer
        assertEquals(listOf("https://kinescope.io/embed/k42" to referer), embeds("https://kinescope.io/k42"))
    }

    @Test
    fun eachHostGetsItsPlayerPage() {
        val pages = embeds(
            "https://vimeo.com/76979871",
            "https://www.twitch.tv/videos/123",
            "https://coub.com/view/c1",
            "https://giphy.com/gifs/g1",
            "https://ok.ru/video/55",
            "https://example.org/clip",
        ).map { it.first }
        assertEquals(
            listOf(
                "https://player.vimeo.com/video/76979871",
                "https://player.twitch.tv/?autoplay=false&parent=app.example&video=123",
                "https://coub.com/embed/c1",
                "https://giphy.com/embed/g1",
                "https://ok.ru/videoembed/55",
                // Any other host: the link itself.
                "https://example.org/clip",
            ),
            pages,
        )
    }
}

package to.telnetor.android.account

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.cache.entities.BlogIdImpl
import app.cache.entities.BlogFeatureFlag
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.interactors.BlogRepository
import to.telnetor.android.ui.root.MainActivity
import app.ui.helpers.AppHelpers
import app.blog.model.SortOrder
import app.blog.viewstate.ChangeOrder
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.mobile.R

/** From the start's feed a reader opens Boris's page and subscribes with its button. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthorScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /** A new reader's empty feed -> "find authors" (the search with its popular blogs) -> Boris's page: subscribe; then Anna's paid level. */
    @Test
    fun openFromFeedSubscribeAndOpenLevel() {
        SignIn.phone("+79990000021")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(activity, activity.getString(R.string.subscriptions_no_subscriptions_action))
        click(activity, "Boris Painter")
        SignIn.await("Boris's page") { texts(activity).contains("Boris draws") }
        click(activity, activity.getString(R.string.post_button_subscribe_title))
        // The button follows the server's answer; a fresh load from the server has the subscription.
        SignIn.await("subscribed") { texts(activity).contains(activity.getString(R.string.author_levels_subscribed)) }
        val blog = runBlocking { BlogRepository(AppHelpers.database()).fetchAndCacheBlog(BlogIdImpl("boris")).getOrThrow() }
        assertTrue(BlogFeatureFlag.IS_SUBSCRIBED in blog.attributes)
        // The About tab shows the blog's about text (its stored units).
        click(activity, "About")
        SignIn.await("about") { texts(activity).contains("Drawings, sketches and live painting streams.") }

        // Back in the search, Anna's page: her locked post's level button opens the level's payment page.
        activity.onBackPressedDispatcher.onBackPressed()
        click(activity, "Anna Writer")
        click(activity, activity.getString(R.string.paid_post_subscribe))
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        val page = SignIn.await("payment page") { nodes(activity); web(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(page, "/web-view/subscribe?" in page && "blog_url=anna&level_id=11" in page)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val view = activity.window.decorView
        view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        fun walk(v: View): List<SemanticsNode> = when (v) {
            is RootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            is ViewGroup -> (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else -> emptyList()
        }
        return walk(view)
    }

    /** Oldest first (the sort control's event) reloads the blog's posts in that order from the server. */
    @Test
    fun sortOldestFirst() {
        SignIn.phone("+79990000022")
        val vm = AuthorViewModel(BlogIdImpl("boris"), emptyList(), null)
        // The first row's title (null while the window is still empty or its row not loaded).
        fun first() = runCatching { (vm.postsFeed.get(0) as FeedItem).title }.getOrNull()
        SignIn.await("newest first") { vm.postsFeed.count() > 1 && first().let { it != null && it != "Sketch of the day" } }
        vm.onEvent(ChangeOrder(SortOrder.ASC))
        SignIn.await("oldest first") { first() == "Sketch of the day" }
    }

    /** Clicks the node showing [text] (or the nearest clickable one holding it). */
    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = try { SignIn.await(text) { nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } } } catch (e: IllegalStateException) { throw IllegalStateException(e.message + texts(activity)) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun texts(activity: Activity) = nodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}

/*
 * Tests the payment screens against the backend: a subscription page, a trial deep link, buying a
 * post from the feed, and a paid level unlocking its post. Web widget view models are built
 * through a ViewModelProvider and started as a screen would start them. The page URL in their
 * Empty load state is checked for its host, path and query, then fetched to see the backend answer
 * "not paid". friendsStory loads the feed and finds the post "A story for friends"; a non-null
 * teaser means the post is still locked. Every test signs in first, and the trial test drives
 * MainActivity with the compose rule instead.
 */
package to.telnetor.android.content

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.ui.root.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscriptions.BuySubscriptionInput
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.buysubscription.BuySubscriptionViewModel
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.cyvilia.screen.BuyPostViewModel
import app.cache.entities.PostIdImpl
import to.telnetor.android.ui.webwidget.WebWidgetViewModel
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun friendsStory(): FeedItem {
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("feed") {
            // Positions are read one by one with nullable casts; firstOrNull gives null until the
            // post is loaded, and the wait checks for that.
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem? }.firstOrNull { it?.title == "A story for friends" }
        }
    }

    @Test
    fun subscriptionPageOpensUnpaidAndThePostStaysLocked() {
        SignIn.phone("+79990000003")
        // The post is locked before the page is opened.
        assertNotNull(friendsStory().teaser)
        val page = page { BuySubscriptionViewModel(BuySubscriptionInput("anna", "11")) }
        // getValue throws if the backend has no widgetsHost entry, so a missing host fails here
        // rather than in the prefix check.
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/subscribe?") && "blog_url=anna&level_id=11" in page)
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
        // Opening the page pays nothing, so the post stays locked.
        assertNotNull(friendsStory().teaser)
    }

    /** The page a web widget view model opens, as its screen starts it. */
    private fun page(make: () -> WebWidgetViewModel): String {
        // A fresh ViewModelStore per call, with make() run inside the factory's initializer, gives
        // each page its own view model.
        val vm = ViewModelProvider.create(ViewModelStore(), viewModelFactory { initializer { make() } })[WebWidgetViewModel::class]
        vm.onScreenCreated()
        // Any state other than LoadState.Empty casts to null and is waited past.
        return SignIn.await("page") { (vm.ui.value as? LoadState.Empty)?.data }.page
    }

    // Windows composed in a test get the rule's recomposer, which runs whatever ran in earlier tests of the JVM.
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun trialLinkOpensTheUnpaidActivationPage() {
        SignIn.phone("+79990000003")
        // A trial link as DeepLinkActivity passes it on: the root navigates to the Trial route of the graph.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setAction("to.telnetor.ACTION_OPEN_TRIAL")
            .putExtra("EXTRA_BLOG_SERVER_ID", "anna").putExtra("EXTRA_LEVEL_ID", "11").putExtra("EXTRA_PROMO_ID", "7")
        // setup() takes the activity through create, start and resume, so the intent is handled
        // before the wait begins.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Depth-first search of the window's views for the first WebView.
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        val page = SignIn.await("trial page") { compose.waitForIdle(); web(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/trial-activation?"))
        // The query carries the three intent extras in their order.
        assertTrue(page, "blog_url=anna&level_id=11&promo_id=7" in page)
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }

    @Test
    fun buyingAPostFromTheFeedOpensItsUnpaidPage() {
        SignIn.phone("+79990000003")
        val item = friendsStory()
        // As the feed's teaser opens it: the post's local id only.
        val page = page { BuyPostViewModel(PostIdImpl(null, item.postId, null)) }
        // Only the path is checked here, whatever host serves it.
        assertTrue(page, page.substringBefore('?').endsWith("/web-view/purchase-post"))
        // The query ends with the blog and the post's server id, as blog_url=anna&post_id=
        // followed by that id.
        assertTrue(page, page.endsWith("blog_url=anna&post_id=" + item.post.post.serverId))
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }

    @Test
    fun paidLevelOpensThePost() {
        // A user of its own, so that the purchase reaches no other test.
        SignIn.phone("+79990000011")
        // The backend records this profile as subscribed to anna's level 11.
        TestHost.backend.markPaid("subscribe", SignIn.profile.id, "anna", "11")
        // With the level paid, the feed item carries no teaser.
        assertNull(friendsStory().teaser)
    }
}

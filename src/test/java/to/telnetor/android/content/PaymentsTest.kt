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
import to.telnetor.android.ui.trial.TrialViewModel
import to.telnetor.android.ui.cyvilia.screen.CyviLiaViewModel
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
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem }.firstOrNull { it.title == "A story for friends" }
        }
    }

    @Test
    fun subscriptionPageOpensUnpaidAndThePostStaysLocked() {
        SignIn.phone("+79990000003")
        assertNotNull(friendsStory().teaser)
        val page = page { BuySubscriptionViewModel(BuySubscriptionInput("anna", "11")) }
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/subscribe?") && "blog_url=anna&level_id=11" in page)
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
        assertNotNull(friendsStory().teaser)
    }

    /** The page a web widget view model opens, as its screen starts it. */
    private fun page(make: () -> WebWidgetViewModel): String {
        val vm = ViewModelProvider.create(ViewModelStore(), viewModelFactory { initializer { make() } })[WebWidgetViewModel::class]
        vm.onScreenCreated()
        return SignIn.await("page") { (vm.ui.value as? LoadState.Empty)?.data }.page
    }

    @Test
    fun trialLinkOpensTheUnpaidActivationPage() {
        SignIn.phone("+79990000003")
        val page = page { TrialViewModel("anna", "11", "7", "t1") }
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/trial-activation?"))
        assertTrue(page, page.endsWith("blog_url=anna&level_id=11&promo_id=7&link_id=t1"))
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }

    @Test
    fun buyingAPostFromTheFeedOpensItsUnpaidPage() {
        SignIn.phone("+79990000003")
        val item = friendsStory()
        // As the feed's teaser opens it: the post's local id only.
        val page = page { CyviLiaViewModel(PostIdImpl(null, item.postId, null)) }
        assertTrue(page, page.substringBefore('?').endsWith("/web-view/purchase-post"))
        assertTrue(page, page.endsWith("blog_url=anna&post_id=" + item.post.post.serverId))
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
    }

    @Test
    fun paidLevelOpensThePost() {
        // A user of its own, so that the purchase reaches no other test.
        SignIn.phone("+79990000011")
        TestHost.backend.markPaid("subscribe", SignIn.profile.id, "anna", "11")
        assertNull(friendsStory().teaser)
    }
}

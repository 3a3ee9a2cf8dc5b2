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
        val vm = ViewModelProvider.create(ViewModelStore(), viewModelFactory { initializer { BuySubscriptionViewModel(BuySubscriptionInput("anna", "11")) } })[BuySubscriptionViewModel::class]
        vm.onScreenCreated()
        val page = SignIn.await("page") { (vm.ui.value as? LoadState.Empty)?.data }.page
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/subscribe?") && "blog_url=anna&level_id=11" in page)
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
        assertNotNull(friendsStory().teaser)
    }

    @Test
    fun paidLevelOpensThePost() {
        // A user of its own, so that the purchase reaches no other test.
        SignIn.phone("+79990000011")
        TestHost.backend.markPaid("subscribe", SignIn.profile.id, "anna", "11")
        assertNull(friendsStory().teaser)
    }
}

package to.telnetor.android.account

import app.cache.entities.PostIdImpl
import app.cache.entities.BlogIdImpl
import author.Subscribe
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.LoadState
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.cyvilia.screen.BuyPostViewModel
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import java.net.URL

/** The paid post's buy button (route CyviLia): the purchase page opens unpaid; once paid, the post opens. */
@RunWith(RobolectricTestRunner::class)
class PaidPostWidgetTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun story(locked: Boolean): FeedItem {
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("the story, locked: $locked") {
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).mapNotNull { source.get(it) as? FeedItem }.firstOrNull { it.title == "A story for friends" && (it.teaser != null) == locked }
        }
    }

    @Test
    fun buyPostPage() {
        SignIn.phone("+79990000024")
        // Following Anna (free) brings her posts into the feed; the story stays locked.
        val anna = AuthorViewModel(BlogIdImpl("anna"), emptyList(), null)
        // The header's button shows once her blog has loaded (a load ending after the follow would show it unfollowed).
        SignIn.await("her page") { anna.state.value.blog }
        anna.onEvent(Subscribe)
        SignIn.await("following") { anna.state.value.isSubscribed }
        val vm = BuyPostViewModel(PostIdImpl(null, story(locked = true).postId, null))
        vm.onScreenCreated()
        val page = SignIn.await("page") { (vm.ui.value as? LoadState.Empty)?.data }.page
        assertTrue(page, "/web-view/purchase-post?" in page && "7e1c0000-0000-4000-8000-000000000002" in page)
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
        TestHost.backend.markPaid("purchase-post", SignIn.profile.id, "anna", "7e1c0000-0000-4000-8000-000000000002")
        story(locked = false)
    }
}

/*
 * Tests search, popular blogs and the subscriptions tab against the backend. Search and tab view
 * models come from one ViewModelStore through NewInstanceFactory, while AuthorViewModel is built
 * directly. Tab rows are read by index from repository.countStateView, each row nullable until
 * loaded. The tests that follow or pay sign in with phone numbers no other test here uses.
 */
package to.telnetor.android.content

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.search.SearchQueryChanged
import app.ui6.AuthorItemViewState
import app.cache.entities.BlogIdImpl
import author.Subscribe
import author.Unsubscribe
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.search.SearchViewModel
import to.telnetor.android.ui.subscriptions.viewmodels.SubscriptionsScreenViewModel

@RunWith(RobolectricTestRunner::class)
class SearchSubscriptionsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own store and view
     * models.
     */
    private val store = ViewModelStore()
    /**
     * NewInstanceFactory calls the class's no-argument constructor.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(c: Class<T>) = ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[c.kotlin]

    @Test
    fun searchFindsABlogByName() {
        SignIn.phone("+79990000003")
        val vm = vm(SearchViewModel::class.java)
        vm.onEvent(SearchQueryChanged("Boris"))
        // takeIf keeps the wait going while the results are missing or empty.
        val found = SignIn.await("results") { vm.state.blogSearchResult?.items?.value?.takeIf { it.isNotEmpty() } }
        // Exactly one result, blog "boris".
        assertEquals(listOf("boris"), found.map { it.id })
    }

    @Test
    fun popularBlogsCarryTheOwnersAvatar() {
        SignIn.phone("+79990000003")
        val vm = vm(SearchViewModel::class.java)
        val anna = SignIn.await("popular blogs") { vm.state.popularBlogs.find { it.id == "anna" } }
        // The avatar URL is built on the backend's base URL.
        assertEquals(TestHost.backend.baseUrl() + "media/avatar-1001.png", anna.smallAvatarUrl)
    }

    @Test
    fun subscriptionsListTheFollowedBlogs() {
        SignIn.phone("+79990000003")
        val vm = vm(SubscriptionsScreenViewModel::class.java)
        // Rows count only once at least two are loaded and none is a null placeholder.
        val rows = SignIn.await("subscriptions") {
            val data = vm.repository.countStateView.value
            (0 until data.count()).map { (data.get(it) as AuthorItemViewState?)?.blogUrl }.takeIf { it.size >= 2 && null !in it }
        }
        // Compared as a set, ignoring order.
        assertEquals(setOf("anna", "boris"), rows.toSet())
    }

    @Test
    fun authorUnsubscribedOnItsPageLeavesTheTab() {
        SignIn.phone("+79990000031")
        val boris = AuthorViewModel(BlogIdImpl("boris"), emptyList(), null)
        // The page has loaded (as AuthorPageTest waits): a load answered before the follow would overwrite it.
        SignIn.await("posts") { boris.state.value.title.ifEmpty { null }?.takeIf { boris.postsFeed.count() > 0 } }
        boris.onEvent(Subscribe)
        SignIn.await("following") { boris.state.value.isSubscribed }
        // The tab is created after the follow.
        val tab = vm(SubscriptionsScreenViewModel::class.java)
        // Reads the tab's rows afresh on each call, with null for positions not yet loaded.
        val blogs = { tab.repository.countStateView.value.let { d -> (0 until d.count()).map { (d.get(it) as AuthorItemViewState?)?.blogUrl } } }
        SignIn.await("listed") { blogs() == listOf("boris") }
        boris.onEvent(Unsubscribe)
        // Both the page and the tab must drop the blog.
        SignIn.await("not listed") { !boris.state.value.isSubscribed && blogs().isEmpty() }
    }

    @Test
    fun blogSubscribedElsewhereIsListedOnReturnToTheTab() {
        SignIn.phone("+79990000032")
        // The backend records a paid subscription to boris's level 12 before the tab opens.
        TestHost.backend.markPaid("subscribe", SignIn.profile.id, "boris", "12")
        val tab = vm(SubscriptionsScreenViewModel::class.java)
        val blogs = { tab.repository.countStateView.value.let { d -> (0 until d.count()).map { (d.get(it) as AuthorItemViewState?)?.blogUrl } } }
        SignIn.await("listed") { blogs() == listOf("boris") }
        // The tab is paused before the backend changes, as when another screen is in front.
        tab.onScreenPaused()
        // Paid for on the web while the user was on another screen.
        TestHost.backend.markPaid("subscribe", SignIn.profile.id, "anna", "11")
        // The test expects resuming to pick up the subscription added while paused.
        tab.onScreenResumed()
        // Compared as a set, since the order of the two blogs is not checked.
        SignIn.await("both listed") { blogs().toSet() == setOf("anna", "boris") }
    }
}

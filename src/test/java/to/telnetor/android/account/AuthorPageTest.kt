package to.telnetor.android.account

import app.cache.entities.BlogIdImpl
import app.author.coroutines.BlogPostsCursor
import app.blog.model.SortOrder
import app.author.ui.AuthorCursorFactory
import author.Subscribe
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.ErrorLoadState
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

/** An author's page shows the blog and its posts; subscribing reaches the server. */
@RunWith(RobolectricTestRunner::class)
class AuthorPageTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun showsBlogAndSubscribes() {
        SignIn.phone("+79990000013")
        val vm = AuthorViewModel(BlogIdImpl("anna"), emptyList(), null)
        assertEquals("Anna's notes", SignIn.await("header") { vm.state.value.title.ifEmpty { null } })
        assertFalse(vm.state.value.isSubscribed)
        SignIn.await("posts") { vm.postsFeed.count() > 0 }
        vm.onEvent(Subscribe)
        SignIn.await("subscribed") { vm.state.value.isSubscribed }
    }

    /** An invalidate right after a failed first page (its blog not stored yet) loads the page at once. */
    @Test
    fun invalidateAfterFailedPageLoads() {
        SignIn.phone("+79990000015")
        // Another author's page lends its repository and window factory (pointed at Anna) to a cursor of Anna's posts.
        val vm = AuthorViewModel(BlogIdImpl("boris"), emptyList(), null).apply { blogId = BlogIdImpl("anna") }
        val posts = BlogPostsCursor("anna", vm.postsRepository, SortOrder.NONE, AuthorCursorFactory(vm))
        SignIn.await("failed page") { posts.loadStates.state is ErrorLoadState }
        runBlocking { vm.authorInteractor.fetchAndCacheBlog(BlogIdImpl("anna")) }
        posts.invalidate()
        SignIn.await("posts") { posts.count() > 0 }
    }
}

package to.telnetor.android.account

import app.cache.entities.BlogIdImpl
import app.author.coroutines.BlogPostsCursor
import app.blog.model.SortOrder
import app.author.ui.AuthorCursorFactory
import author.LevelClick
import author.OpenLevel
import author.Subscribe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

    /** A level click opens the level once (a screen shown again is not sent it again), and a second click opens it again. */
    @Test
    fun levelClickOpensTheLevelOnce() {
        SignIn.phone("+79990000018")
        val vm = AuthorViewModel(BlogIdImpl("anna"), emptyList(), null)
        fun next() = runBlocking { withTimeoutOrNull(2_000) { vm.effect.first { it is OpenLevel } } }
        vm.onEvent(LevelClick("11"))
        assertEquals(OpenLevel("anna", "11"), next())
        assertNull(next())
        vm.onEvent(LevelClick("11"))
        assertEquals(OpenLevel("anna", "11"), next())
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

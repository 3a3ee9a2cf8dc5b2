package to.telnetor.android.account

import app.cache.entities.BlogIdImpl
import author.Refresh
import author.ReloadPosts
import author.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        // The posts' first page may fail while the blog is not stored yet (run after other tests it did); the list's
        // retry (ReloadPosts, the error view's button) loads it again.
        var tick = 0
        SignIn.await("posts") { if (tick++ % 100 == 99) vm.onEvent(ReloadPosts); vm.postsFeed.count() > 0 }
        vm.onEvent(Subscribe)
        SignIn.await("subscribed") { if (tick++ % 50 == 49) vm.onEvent(Refresh); vm.state.value.isSubscribed }
    }
}

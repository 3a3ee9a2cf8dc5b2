package to.telnetor.android.account

import app.cache.entities.BlogIdImpl
import author.ReloadPosts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.LoadingState
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.components.feed.FeedItem

/** The author page's posts, reloaded while the page's first load is in flight, never list a post twice. */
@RunWith(RobolectricTestRunner::class)
class AuthorReloadTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun reloadDuringFirstLoadNeverListsAPostTwice() {
        SignIn.phone("+79990000061")
        val lists = ArrayList<List<String?>>()
        // The first opening stores the blog; later openings load its page while the blog reloads.
        repeat(6) {
            val vm = AuthorViewModel(BlogIdImpl("anna"), emptyList(), null)
            val screen = CoroutineScope(Dispatchers.Unconfined)
            // Every list the page is handed, read as the screen reads it.
            screen.launch {
                vm.postsFeed.countStateView.collect { posts ->
                    val ids = (0 until posts.count()).map { (posts.get(it) as FeedItem?)?.post?.post?.serverId }
                    synchronized(lists) { lists += ids }
                }
            }
            vm.onEvent(ReloadPosts)
            SignIn.await("settled page") {
                vm.loadBlogJob!!.isCompleted && vm.postsFeed.loadStates.state != LoadingState && vm.postsFeed.count() >= 2
            }
            screen.cancel()
        }
        synchronized(lists) {
            assertTrue(lists.any { it.filterNotNull().size >= 2 })
            assertNull(lists.firstOrNull { it.filterNotNull().toSet().size != it.filterNotNull().size })
        }
    }
}

package to.telnetor.android.content

import androidx.lifecycle.SavedStateHandle
import app.cache.entities.PostIdImpl
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

@RunWith(RobolectricTestRunner::class)
class FeedPostTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun feed(): List<FeedItem> {
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("feed") {
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem? }.takeIf { it.isNotEmpty() && null !in it }?.filterNotNull()
        }
    }

    @Test
    fun feedShowsTheFollowedBlogsPosts() {
        SignIn.phone("+79990000003")
        val titles = feed().map { it.title }
        assertTrue(titles.containsAll(listOf("Morning in the mountains", "Sketch of the day")))
    }

    @Test
    fun postOpenedFromTheFeedShowsItsComments() {
        SignIn.phone("+79990000003")
        val item = feed().first { it.title == "Morning in the mountains" }
        // The feed opens the post by its local id (PostRoutes.postRoute(PostIdImpl(null, id, null))).
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl(null, item.postId, null), null, false, null, null)
        val comments = SignIn.await("comments") { vm.contentState?.comments?.comments?.takeIf { it.isNotEmpty() } }
        assertEquals("Morning in the mountains", vm.state.value.post?.post?.title)
        assertEquals(listOf(101L, 102L), comments.map { it.comment.intServerId })
    }

    @Test
    fun openedPostIsReportedViewed() {
        SignIn.phone("+79990000003")
        val serverId = feed().first { it.title == "Sketch of the day" }.post.post.serverId!!
        val before = TestHost.backend.postViews(serverId)
        PostScreenViewModel(SavedStateHandle(), PostIdImpl("boris", serverId), null, false, null, null)
        SignIn.await("view reported") { TestHost.backend.postViews(serverId) > before }
    }
}

package to.telnetor.android.content

import to.telnetor.android.analytics.models.PageType
import analytics.PostAnalytics
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPostLikeAction
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

@RunWith(RobolectricTestRunner::class)
class ReactionsPollsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun feedItem(title: String): FeedItem {
        SignIn.phone("+79990000003")
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("feed") {
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem? }.firstOrNull { it?.title == title }
        }
    }

    @Test
    fun likeOnAFeedPostIsStored() {
        val item = feedItem("Sketch of the day")
        FeedPostLikeAction(PostAnalytics(PageType.feed_page, 0, item.post.post.serverId!!, item.blog.url), item)()
        SignIn.await("like") { AppHelpers.getAppDatabase().postDao().getById(item.postId)?.post?.reaction == ReactionType.heart }
    }

    @Test
    fun voteInAFeedPollIsCountedAndRevoked() {
        val poll = PollAsyncState(feedItem("What should I draw next?").poll!!)
        val option = poll.state!!.options.first()
        runBlocking { poll.send(poll.state!!.id, setOf(option.id)) }
        assertEquals(setOf(option.id), poll.state!!.answerEntityIds)
        assertEquals(1, poll.state!!.countOfAnswers)
        runBlocking { poll.send(poll.state!!.id, emptySet()) }
        assertEquals(emptySet<Long>(), poll.state!!.answerEntityIds)
    }
}

/*
 * Tests likes, poll votes and reaction filtering. Posts are found by title in a
 * FeedScreenViewModel's data source. Likes are sent by invoking FeedPostLikeAction directly, and
 * votes through PollAsyncState.send under runBlocking; results are then read from the local
 * database, the post page's state or the poll's own state. The first feedItem overload signs in
 * and builds a fresh feed, while the second polls a feed the caller keeps, so a card can be looked
 * up again after a change. The reactions filter test needs neither sign-in nor backend.
 */
package to.telnetor.android.content

import to.telnetor.android.analytics.models.PageType
import analytics.PostAnalytics
import app.reactions.ReactionItem
import app.reactions.ReactionsController
import app.ui.helpers.AppHelpers
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import androidx.lifecycle.SavedStateHandle
import app.cache.entities.PostIdImpl
import to.telnetor.android.App
import to.telnetor.android.ui.feed.viewmodels.FeedItemMapper
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPostLikeAction
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

@RunWith(RobolectricTestRunner::class)
class ReactionsPollsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun feedItem(title: String): FeedItem {
        SignIn.phone("+79990000003")
        // loadFeed is called before the wait starts polling.
        return feedItem(title, FeedScreenViewModel(emptyFlow()).apply { loadFeed() })
    }

    private fun feedItem(title: String, vm: FeedScreenViewModel): FeedItem {
        return SignIn.await("feed") {
            // The result is null until a loaded position holds the title, so the wait repeats.
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem? }.firstOrNull { it?.title == title }
        }
    }

    @Test
    fun likeOnAFeedPostIsStored() {
        val item = feedItem("Sketch of the day")
        // The action is built with the page type, 0, the post's server id and the blog url, then
        // invoked at once; the !! fails if the post has no server id.
        FeedPostLikeAction(PostAnalytics(PageType.feed_page, 0, item.post.post.serverId!!, item.blog.url), item)()
        // Waits for the stored post row to carry a heart reaction.
        SignIn.await("like") { AppHelpers.getAppDatabase().postDao().getById(item.postId)?.post?.reaction == ReactionType.heart }
    }

    @Test
    fun likeOnThePostPageIsCounted() {
        SignIn.phone("+79990000003")
        // The page is opened by blog "anna" and a server id, without a local id.
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl("anna", "7e1c0000-0000-4000-8000-000000000001"), null, false, null, null)
        // The page's footer, as PostScreenRows maps the page's post.
        val page = { vm.state.value.post?.let { FeedItemMapper(AppHelpers.getCurrentAppConfig().userId, App.instance).map(it) } }
        // The footer as first mapped, before the like.
        val before = SignIn.await("post") { page() }
        FeedPostLikeAction(PostAnalytics(PageType.post_page, 0, before.post.post.serverId!!, "anna"), before)()
        // The post must be liked and counted exactly once more: 4 likes before gives 5 after.
        SignIn.await("like counted") { page()!!.footer.let { it.isLiked && it.likesCount == before.footer.likesCount + 1 } }
    }

    @Test
    fun voteInAFeedPollIsCountedAndRevoked() {
        // The !! fails if the feed item carries no poll.
        val poll = PollAsyncState(feedItem("What should I draw next?").poll!!)
        val option = poll.state!!.options.first()
        runBlocking { poll.send(poll.state!!.id, setOf(option.id)) }
        assertEquals(setOf(option.id), poll.state!!.answerEntityIds)
        // Exactly one answer, the one just sent.
        assertEquals(1, poll.state!!.countOfAnswers)
        // Sending an empty set revokes the vote.
        runBlocking { poll.send(poll.state!!.id, emptySet()) }
        assertEquals(emptySet<Long>(), poll.state!!.answerEntityIds)
    }

    @Test
    fun changedVoteShowsAtOnceOnThePageAndTheCard() {
        SignIn.phone("+79990000003")
        val feed = FeedScreenViewModel(emptyFlow()).apply { loadFeed() }
        val title = "What should I draw next?"
        val item = feedItem(title, feed)
        // The page is opened by the feed post's local id alone.
        val page = PostScreenViewModel(SavedStateHandle(), PostIdImpl(null, item.postId, null), null, false, null, null)
        // The page's post is loaded before voting, so the change later reaches an already loaded
        // page.
        SignIn.await("page") { page.state.value.post }
        val poll = PollAsyncState(item.poll!!)
        // Destructuring takes the first two of the poll's options.
        val (a, b) = poll.state!!.options
        // The second send replaces the first vote rather than adding one.
        runBlocking { poll.send(poll.state!!.id, setOf(a.id)); poll.send(poll.state!!.id, setOf(b.id)) }
        assertEquals(1, poll.state!!.countOfAnswers)
        // One vote on the second of three options gives 0, 100 and 0 percent.
        assertEquals(listOf(0, 100, 0), poll.state!!.options.map { it.percent })
        // The page and the card are mapped again with the vote (its stored post changed): the page's poll (drawn
        // again from it when the page is composed anew) counts it, the card's menu offers revoking it.
        SignIn.await("page and card") { page.state.value.post!!.pollEntity!!.counter == 1 &&
            feedItem(title, feed).footer.popupItems.any { it.type == PopupMenuItemType.REVOKE_VOTE } }
        // Leaves the poll without this user's vote on the backend.
        runBlocking { poll.send(poll.state!!.id, emptySet()) }
    }

    @Test
    fun selectedReactionTypeFiltersTheReactionsList() {
        // Two items, heart and fire, both allowed.
        val items = listOf(ReactionItem(ReactionType.heart, "heart", 1, "1", true), ReactionItem(ReactionType.fire, "fire", 2, "2", true))
        // Unconfined starts the controller's coroutines on the calling thread instead of queueing
        // them.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val controller = ReactionsController(mutableStateOf(items), scope)
        // With no type selected, the list is unchanged.
        assertEquals(items, controller.filteredReactions.value)
        controller.selectedType = ReactionType.fire
        // Selecting fire keeps both items but marks heart as not allowed, so the filter changes
        // allowed rather than removing rows.
        assertEquals(listOf(false, true), controller.filteredReactions.value.map { it.allowed })
        // Cancelling the scope stops the controller's coroutines at the end of the test.
        scope.cancel()
    }
}

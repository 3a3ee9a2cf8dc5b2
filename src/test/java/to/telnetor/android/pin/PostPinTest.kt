/*
 * Checks pinning of posts on a blog page against the backend TestHost starts. page builds a fresh
 * AuthorViewModel on each call and polls its paged feed until a finished load gives distinct
 * items. changePin runs a post's own menu action through the RootViewModel and confirms the dialog
 * that GlobalComponents draws by its button text. One test pins and then unpins a post as the
 * blog's owner and checks the original order comes back. The other checks that a post on another
 * blog offers only a complaint, and that a pin request sent straight through PostPinViewModel
 * returns an error and leaves the post unpinned.
 */
package to.telnetor.android.pin

import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.BlogIdImpl
import paging.LoadingState
import app.post.coroutines.ErrorState
import app.reactions2.PostLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.theme.TelnetorAndroidTheme
import to.telnetor.android.ui.audio_player.SwipeState
import to.telnetor.android.ui.audio_player.rememberPanelSwipeableState
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPostMenuAction
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.root.screens.GlobalComponents
import to.telnetor.android.ui.root.viewmodels.RootViewModel

@RunWith(RobolectricTestRunner::class)
class PostPinTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    /** A blog's page as freshly opened: its posts in the page's order. */
    private fun page(blog: String = "anna"): List<FeedItem> {
        // A new view model per call, so each call reads the server's current order and not an
        // earlier feed.
        val vm = AuthorViewModel(BlogIdImpl(blog), emptyList(), null)
        return SignIn.await("posts") {
            val feed = vm.postsFeed
            // The page as the server now gives it: its load done (a page loaded twice at once shows its posts twice until it settles).
            if (feed.loadStates.state == LoadingState) null else (0 until feed.count()).map { feed.get(it) as FeedItem? }
                .takeIf { it.size >= 2 && null !in it && it.distinctBy { item -> item!!.post.post.serverId }.size == it.size }?.filterNotNull()
        }
    }

    /** The post's own menu item, handed to the root, whose dialog is confirmed. */
    private fun changePin(root: RootViewModel, item: FeedItem, type: PopupMenuItemType, confirm: String) {
        // The action must be on the post's menu, so the test only runs a path the menu actually
        // offers.
        assertTrue(item.footer.popupItems.any { it.type == type })
        // Builds the same menu action the feed would use for this item and runs it with the chosen
        // type.
        FeedPostMenuAction(root, item, PollAsyncState(null))(type)
        compose.waitUntil(30_000) { compose.onAllNodesWithText(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(confirm).performClick()
        // The confirm text vanishing shows the dialog has closed, before the page is read again.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(confirm).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun annaPinsHerPostAndUnpinsIt() {
        SignIn.phone("+79990000001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // GlobalComponents is composed so the root's dialogs have a place to appear; without it
        // the confirm text would never show.
        activity.setContent { TelnetorAndroidTheme { GlobalComponents(rememberPanelSwipeableState(SwipeState.Hidden), rememberNavController()) } }
        // Scoped to the activity, with the factory supplying the application.
        val root = ViewModelProvider(activity, RootViewModel.factory(ApplicationProvider.getApplicationContext<Application>()))[RootViewModel::class.java]
        val before = page().map { it.title }
        // Index 1 exists because page() accepts no fewer than two items.
        val second = page()[1]
        // The dialog's confirm texts are numbered resources (pin, unpin).
        changePin(root, second, PopupMenuItemType.PIN_POST, "String 7f130427")
        val pinned = page().first()
        // Pairing the title with the pinned flag checks, in one assertion, that the chosen post
        // moved to first place and is marked pinned.
        assertEquals(second.title to true, pinned.title to pinned.post.post.isPinned)
        changePin(root, pinned, PopupMenuItemType.UNPIN_POST, "String 7f130431")
        val after = page()
        // Unpinning must restore the exact original order of titles and leave no post pinned.
        assertEquals(before, after.map { it.title })
        assertTrue(after.none { it.post.post.isPinned })
    }

    @Test
    fun othersPostsOfferNoPinAndARejectedPinIsReported() {
        SignIn.phone("+79990000001")
        val sketch = page("boris").first { it.title == "Sketch of the day" }
        // On a blog that isn't the signed-in user's, the menu holds exactly one entry, the
        // complaint.
        assertEquals(listOf(PopupMenuItemType.COMPLAIN), sketch.footer.popupItems.map { it.type })
        // The dialog's confirm for a post of a blog not hers: the server refuses it.
        val vm = PostPinViewModel().apply { blogServerId = "boris"; postServerId = sketch.post.post.serverId!!; pinStatus = PostLocator.PINNED }
        // Sends the request with the fields set above; the result arrives on events.
        vm.onConfirmClick()
        // withTimeoutOrNull(10) gives null when no event comes within 10 ms, so each poll is short
        // and the wait simply tries again.
        val event = SignIn.await("answer") { runBlocking { withTimeoutOrNull(10) { vm.events.first() } } }
        // The error carries the status that was requested.
        assertEquals(ErrorState(PostLocator.PINNED, false), event)
        // Loading must be over even though the request failed.
        assertFalse(vm.state.value.isLoading)
        // A fresh page load shows the server left the post unpinned.
        assertFalse(page("boris").first { it.title == "Sketch of the day" }.post.post.isPinned)
    }
}

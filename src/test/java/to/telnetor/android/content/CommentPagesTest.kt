/*
 * Seeds comments and replies through TestHost.backend, opens a post, and follows the post page's
 * "show more" anchors until every page is loaded. One test drives the composed PostScreen and
 * clicks the anchor on screen. The others build PostScreenViewModel directly through open and send
 * ShowMoreClick events. Each load is awaited with SignIn.await until an expected text shows.
 * texts() and rows() read the same contentState: texts() gives the comment texts in order, and
 * rows() gives every list item, anchors included. open signs in before it builds the view model.
 */
package to.telnetor.android.content

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import app.blog.model.CommentsBottom
import app.blog.model.CommentsTop
import app.blog.model.RepliesBottom
import app.blog.model.RepliesTop2
import app.cache.entities.PostIdImpl
import app.comment.actions.ShowMoreClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.post.screens.PostScreen
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController

/** Comment pages beyond the first: older and newer comments, more replies, a post opened at a comment. */
@RunWith(RobolectricTestRunner::class)
class CommentPagesTest {
    /**
     * host starts TestHost once for the class, before any test. The string constants are post ids
     * and the value passed as the third argument of addComments.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val MOUNTAINS = "7e1c0000-0000-4000-8000-000000000001"
        const val SKETCH = "7e1c0000-0000-4000-8000-000000000003"
        const val DRAW_NEXT = "7e1c0000-0000-4000-8000-000000000004"
        const val VERA = "1003"
    }

    /**
     * The empty rule owns no activity: each UI test composes into its own activity, and the rule
     * only serves waitUntil and node queries.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A null atComment opens the post at its start. The await only returns once the comment list
     * is non-empty, so callers can use texts() and rows() at once.
     */
    private fun open(blog: String, post: String, atComment: Long? = null): PostScreenViewModel {
        SignIn.phone("+79990000003")
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl(blog, post), atComment, false, null, null)
        SignIn.await("comments") { vm.contentState?.comments?.comments?.takeIf { it.isNotEmpty() } }
        return vm
    }

    /** The texts of the shown comments, in list order. */
    private fun PostScreenViewModel.texts() =
        contentState!!.comments.comments.map { contentState!!.commentsUiState[it]?.textContent?.text }

    /**
     * allItems holds the anchor rows (CommentsTop, CommentsBottom, RepliesTop2, RepliesBottom)
     * beside the comments, and the tests pick anchors out of it by type.
     */
    private fun PostScreenViewModel.rows() = contentState!!.comments.allItems

    /**
     * The tall screen lets the lazy list compose every row, so a comment that is absent from the
     * nodes is truly not loaded.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun showMoreLoadsTheOlderComments() {
        // Worked case: 25 new comments make the first page of 20 run from Page 6 to Page 25,
        // leaving Page 1 to Page 5 and the older seeded comments behind the anchor.
        TestHost.backend.addComments(MOUNTAINS, null, VERA, "Page", 25)
        SignIn.phone("+79990000003")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                PostScreen(PostIdImpl("anna", MOUNTAINS), null, false, nav)
            }
        }
        val shown = { text: String -> compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // The first page is the newest 20 comments, below an anchor for the older ones.
        compose.waitUntil(30_000) { shown("Page 6") }
        assertTrue(!shown("Page 5") && !shown("Beautiful! Which pass was it?"))
        // The node with this text is the anchor for older comments. The wait after the click also
        // requires it gone, meaning no older page remains.
        compose.onNodeWithText("Post show comments").performClick()
        compose.waitUntil(30_000) { shown("Beautiful! Which pass was it?") && shown("Page 1") && shown("The northern one, above the lake.") && !shown("Post show comments") }
    }

    @Test
    fun moreRepliesShowTheRestOfAThread() {
        // addComments returns the new ids, and single() fails unless exactly one parent was made.
        val parent = TestHost.backend.addComments(SKETCH, null, VERA, "Thread", 1).single()
        // The ids are zero-based, so replies[19] is "Reply 20".
        val replies = TestHost.backend.addComments(SKETCH, parent, VERA, "Reply", 25)
        // Opened at a reply (a reply's link): it shows, with an anchor for the earlier ones above it.
        val atReply = open("boris", SKETCH, replies[19])
        assertEquals(listOf("Thread 1", "Reply 19", "Reply 20"), atReply.texts().takeLast(3))
        // Exactly one RepliesTop2 anchor must exist. Once it loads, Reply 1 to Reply 20 show in
        // order and the anchor is gone; Reply 21 to 25 are not expected here.
        atReply.handleEvent(ShowMoreClick(atReply.rows().filterIsInstance<RepliesTop2>().single()))
        SignIn.await("earlier replies") { atReply.texts().takeIf { "Reply 1" in it } }
        assertEquals((1..20).map { "Reply $it" }, atReply.texts().filter { it!!.startsWith("Reply") })
        assertTrue(atReply.rows().none { it is RepliesTop2 })

        // A second, fresh view model opens at the start of the post, not at a reply.
        val vm = open("boris", SKETCH)
        // The comment comes with its first two replies and an anchor below them.
        assertEquals(listOf("Thread 1", "Reply 1", "Reply 2"), vm.texts().takeLast(3))
        val more = vm.rows().filterIsInstance<RepliesBottom>().single()
        // Worked case: 2 shown plus one page gives Reply 22, and the next click brings the last 3,
        // up to Reply 25.
        vm.handleEvent(ShowMoreClick(more))
        SignIn.await("next replies") { vm.texts().takeIf { "Reply 22" in it } }
        vm.handleEvent(ShowMoreClick(vm.rows().filterIsInstance<RepliesBottom>().single()))
        SignIn.await("last replies") { vm.texts().takeIf { "Reply 25" in it } }
        assertEquals((1..25).map { "Reply $it" }, vm.texts().filter { it!!.startsWith("Reply") })
        assertTrue(vm.rows().none { it is RepliesBottom })
    }

    @Test
    fun postOpenedAtACommentShowsThePagesAroundIt() {
        // 40 comments are seeded; ids[19] is "Idea 20".
        val ids = TestHost.backend.addComments(DRAW_NEXT, null, VERA, "Idea", 40)
        val vm = open("boris", DRAW_NEXT, ids[19])
        // Ten comments with the linked one in the middle, anchors on both sides.
        assertEquals((15..24).map { "Idea $it" }, vm.texts())
        assertEquals(ids[19], vm.highlightedCommentId.value)
        // The casts fail unless the last row is the bottom anchor and, later, the first row is the
        // top anchor.
        vm.handleEvent(ShowMoreClick(vm.rows().last() as CommentsBottom))
        SignIn.await("newer") { vm.texts().takeIf { "Idea 40" in it } }
        assertTrue(vm.rows().none { it is CommentsBottom })
        vm.handleEvent(ShowMoreClick(vm.rows().first() as CommentsTop))
        SignIn.await("older") { vm.texts().takeIf { "Idea 1" in it } }
        // The full list must come out as Idea 1 to 40 in order, with no gaps or repeats where the
        // loaded pages meet.
        assertEquals((1..40).map { "Idea $it" }, vm.texts())
    }
}

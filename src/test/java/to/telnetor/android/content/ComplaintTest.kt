/*
 * Checks that complaints reach TestHost.backend by three routes. The first is the feed post menu,
 * through RootViewModel's complain dialog effect. The second is a comment's COMPLAIN action,
 * handed by CommentListEffectHandler to the root's form drawn by GlobalComponents and filled in on
 * screen. The third drives ComplaintViewModel directly with ComplaintEventHandler against a
 * comment id the backend refuses. feedItem and complaintsAbout read the feed and the backend's
 * recorded complaints. The tests filter the records by item id because the record is shared by the
 * tests of the JVM.
 */
package to.telnetor.android.content

import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.blog.model.CommentAction
import app.cache.entities.PostIdImpl
import app.comment.actions.ActionClick
import app.complaint.ComplaintEventHandler
import app.complaint.NoteChanged
import app.complaint.ReasonChangedEvent
import app.complaint.SimpleFormEvent
import app.events2.ShowAlert
import app.post.ui.CommentListEffectHandler
import app.reactions2.ComplaintObject
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import to.telnetor.android.domain.models.ComplaintObjectType
import to.telnetor.android.domain.models.ComplaintReasonType
import to.telnetor.android.theme.TelnetorAndroidTheme
import to.telnetor.android.ui.audio_player.SwipeState
import to.telnetor.android.ui.audio_player.rememberPanelSwipeableState
import to.telnetor.android.ui.complaint.ComplaintViewModel
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.components.feed.FeedPostMenuAction
import to.telnetor.android.ui.components.poll.PollAsyncState
import to.telnetor.android.ui.components.popup.PopupMenuItemType
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.GlobalComponents
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.ui.root.viewmodels.RootViewEffect
import to.telnetor.android.ui.root.viewmodels.RootViewModel

@RunWith(RobolectricTestRunner::class)
class ComplaintTest {
    /**
     * host starts TestHost once for the class, before any test.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val SKETCH = "7e1c0000-0000-4000-8000-000000000003" // Boris's post with comments
    }

    // Windows composed in a test get the rule's recomposer.
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A slot that is null or has another title is skipped. The await keeps polling until some
     * loaded item has the title.
     */
    private fun feedItem(title: String): FeedItem {
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("feed") {
            // The data source is read anew on each poll, since feedItems may hold a new value
            // between polls.
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).firstNotNullOfOrNull { (source.get(it) as FeedItem?)?.takeIf { item -> item.title == title } }
        }
    }

    /**
     * Records without item_id are skipped by the safe call. get("item_type").asString throws if a
     * matching record lacks that field.
     */
    private fun complaintsAbout(id: String) =
        TestHost.backend.complaints().filter { it.get("item_id")?.asString == id }.map { it.get("item_type").asString }

    /**
     * The complaint is sent through the feed's post menu and the root's dialog, and must reach the
     * backend as a post complaint.
     */
    @Test
    fun feedPostMenuComplaintReachesTheBackend() {
        SignIn.phone("+79990000003")
        val item = feedItem("Sketch of the day")
        val root = RootViewModel(ApplicationProvider.getApplicationContext<Application>())
        // Choosing COMPLAIN from the post menu must set root.viewEffect to a ComplainDialog; the
        // cast fails otherwise.
        FeedPostMenuAction(root, item, PollAsyncState(null))(PopupMenuItemType.COMPLAIN)
        // The root's complain dialog sends its event back when the user confirms.
        val dialog = root.viewEffect.value as RootViewEffect.ComplainDialog
        // Feeding the dialog's own event back to the root acts as the user's confirmation.
        root.onEvent(dialog.event as RootEvent)
        val serverId = item.post.post.serverId!!
        // The list must be exactly ["post"]: one complaint about this post, typed as a post.
        assertEquals(listOf("post"), SignIn.await("complaint") { complaintsAbout(serverId).takeIf { it.isNotEmpty() } })
    }

    @Test
    @Config(qualifiers = "h1200dp") // the whole form in view
    fun commentComplaintIsSentThroughTheRootsForm() {
        SignIn.phone("+79990000003")
        // The root as the app draws it (GlobalComponents over the screens).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The hidden swipe state and the new nav controller only satisfy GlobalComponents'
        // parameters.
        activity.setContent { TelnetorAndroidTheme { GlobalComponents(rememberPanelSwipeableState(SwipeState.Hidden), rememberNavController()) } }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The root is fetched from the activity's own store with its factory, so the test uses the
        // model stored for that activity.
        val root = ViewModelProvider(activity, RootViewModel.factory(app))[RootViewModel::class.java]
        // A comment's menu on the post page: complain; the comment list hands it on to the root.
        val post = PostScreenViewModel(SavedStateHandle(), PostIdImpl("boris", SKETCH), null, false, null, null)
        val comment = SignIn.await("comments") { post.contentState?.comments?.comments?.firstOrNull() }
        post.handleEvent(ActionClick(comment, CommentAction.COMPLAIN))
        val action = runBlocking { post.commentActions().first() }
        // The list state and the empty list are throwaway values. The root goes in through a
        // mutableStateOf, and the handler is run with the activity and the emitted action.
        runBlocking { CommentListEffectHandler(LazyListState(), mutableStateOf(emptyList()), mutableStateOf(root))(activity, action) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Submit complaint").fetchSemanticsNodes().isNotEmpty() }
        // Name and email come from the profile; a reason, a note and the agreement are the user's.
        listOf("Reason not selected", "Complaint spam and fraud", "Select").forEach { text ->
            compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == 1 }
            // Each wait requires exactly one node with the text, since onNodeWithText fails when
            // several match.
            compose.onNodeWithText(text).performClick()
        }
        // With three text fields shown, the third is the note, as the reason_note asserted below
        // confirms.
        compose.waitUntil(15_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("Spam in the comments")
        // onNode fails unless the page has exactly one toggleable node, the agreement.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Done").performClick()
        // Only a record for this comment that carries reason_type counts as the form's complaint.
        val sent = SignIn.await("complaint") {
            TestHost.backend.complaints().firstOrNull { it.get("item_id")?.asString == comment.comment.serverId && it.has("reason_type") }
        }
        assertEquals(listOf("comment", "spam_and_fraud", "Spam in the comments", "vera@example.org"),
            listOf("item_type", "reason_type", "reason_note", "email").map { sent.get(it).asString })
        // The form must close after the complaint is accepted.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Submit complaint").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * A complaint the server refuses is reported, and the form stays open.
     */
    @Test
    fun rejectedComplaintIsReportedAndTheFormStaysOpen() {
        SignIn.phone("+79990000003")
        val vm = ComplaintViewModel(SavedStateHandle())
        // Its id matches no comment, so the backend refuses the complaint.
        val target = ComplaintObject("999999", ComplaintObjectType.comment) // no such comment
        val form = ComplaintEventHandler(target, vm)
        val state = vm.observeComplaint(target)
        // ALTERNATE on an incomplete form must not start a send.
        form.handle(SimpleFormEvent.ALTERNATE)
        assertTrue(!state.value.isSending) // not sent while the form is incomplete
        form.handle(ReasonChangedEvent(ComplaintReasonType.fake_information))
        form.handle(NoteChanged(TextFieldValue("Not true")))
        form.handle(SimpleFormEvent.INSTANCE)
        // sendAvailable becomes true only after the reason, the note and SimpleFormEvent.INSTANCE.
        assertTrue(state.value.sendAvailable)
        form.handle(SimpleFormEvent.ALTERNATE)
        // Sent (the server's refusal may already be back: "sending" is not asserted).
        SignIn.await("send finished") { !state.value.isSending }
        // A null completion means the form reached no finished state and stays open.
        assertNull(state.value.completion)
        // The error must arrive within one second as a ShowAlert flagged as an error; the cast
        // fails otherwise.
        val alert = runBlocking { withTimeout(1_000) { vm.errors.first() } } as ShowAlert
        assertEquals("Complaint send error" to true, alert.text to alert.isError)
    }
}

/*
 * Drives PostScreenViewModel's comment input and comment actions with no composed UI. Each test
 * signs in, opens the same post with openSketch, sends events through handleEvent and polls
 * contentState with SignIn.await. send first replaces the input text with a TextChanged and then
 * fires CommentSendEvent. Any ActionClick(EDIT) or ReplyToComment sent before it therefore decides
 * whether the send edits, answers or adds a comment. The draft tests type without sending and run
 * the main looper for three seconds so the draft gets stored. They then open a second view model
 * to see what the input restores.
 */
package to.telnetor.android.content

import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import androidx.lifecycle.SavedStateHandle
import app.blog.model.CommentAction
import app.cache.entities.PostIdImpl
import android.net.Uri
import app.comment.actions.ActionClick
import app.comment.actions.AddSmile
import app.comment.actions.AttachImagesPicked
import app.comment.actions.ReplyToComment
import app.comment.actions.ReplyToUser
import app.comment.actions.RestoreComment
import app.comment.actions.CommentSendEvent
import app.comment.actions.ReactionSelected
import app.comment.actions.TextChanged
import app.ui6.AndroidTextField
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.domain.models.Smile
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    /**
     * host starts TestHost once for the class. SKETCH is also read by CommentRowsTest as
     * CommentsTest.SKETCH.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val SKETCH = "7e1c0000-0000-4000-8000-000000000003"
    }

    /**
     * Each call builds a new view model. The draft tests rely on this to see what a freshly opened
     * page restores. It returns only once the comment list is non-empty.
     */
    private fun openSketch(): PostScreenViewModel {
        SignIn.phone("+79990000003")
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl("boris", SKETCH), null, false, null, null)
        SignIn.await("comments") { vm.contentState?.comments?.comments?.takeIf { it.isNotEmpty() } }
        return vm
    }

    /**
     * The !! throws if no content is loaded yet, so this is only called on a model returned by
     * openSketch.
     */
    private fun PostScreenViewModel.comments() = contentState!!.comments.comments

    /** The shown comment with this text, once it shows (and the input is free again). */
    private fun PostScreenViewModel.text(text: String) =
        comments().firstOrNull { contentState!!.commentsUiState[it]?.textContent?.text == text }?.takeIf { !isLoading.value }

    /**
     * The sent text must show in the list, and the input must be emptied afterwards.
     */
    @Test
    fun sentCommentShowsInTheList() {
        val vm = openSketch()
        val text = "Nice lines!"
        vm.send(text)
        SignIn.await("new comment") { vm.text(text) }
        assertEquals("", vm.postMenuState!!.textField.text.toString())
    }

    /**
     * The reactions map is keyed by the reaction type's name.
     */
    @Test
    fun reactionOnACommentIsCountedAndTakenBack() {
        val vm = openSketch()
        val likes = { vm.comments()[0].comment.reactions[ReactionType.like.name] }
        // The second argument is the previously selected reaction: unknown means none, so the like
        // is added and the count becomes 1.
        vm.handleEvent(ReactionSelected(vm.comments()[0], ReactionType.unknown, ReactionType.like))
        SignIn.await("like") { likes() == 1 }
        // Selecting like while like is already the previous choice takes it back. The await
        // accepts both a removed key and a zero count.
        vm.handleEvent(ReactionSelected(vm.comments()[0], ReactionType.like, ReactionType.like))
        SignIn.await("like taken back") { likes() == null || likes() == 0 }
    }

    /**
     * TextRange(text.length) puts the cursor after the last character, so "Look " leaves it at 5.
     * The whole field is replaced, not appended to.
     */
    private fun PostScreenViewModel.type(text: String) =
        handleEvent(TextChanged(AndroidTextField(SpannableStringBuilder(text), TextRange(text.length))))

    private fun PostScreenViewModel.send(text: String) {
        type(text)
        handleEvent(CommentSendEvent)
    }

    /**
     * single() fails if no comment, or more than one, has the id. The tests look up the current
     * entry by id instead of reusing an earlier item.
     */
    private fun PostScreenViewModel.byId(id: Long) = comments().single { it.comment.intServerId == id }

    /**
     * Only the signed-in user's own comment is deleted, then restored from its current list entry.
     */
    @Test
    fun ownCommentIsDeletedAndRestored() {
        val vm = openSketch()
        vm.send("To delete")
        val own = SignIn.await("own comment") { vm.text("To delete") }
        vm.handleEvent(ActionClick(own, CommentAction.DELETE))
        SignIn.await("deleted") { vm.byId(own.comment.intServerId).isDeleted() }
        vm.handleEvent(RestoreComment(vm.byId(own.comment.intServerId)))
        SignIn.await("restored") { !vm.byId(own.comment.intServerId).isDeleted() }
    }

    /**
     * EDIT loads the comment's text into the input right away, which is asserted without waiting.
     * The same server id after sending shows the comment was edited rather than added.
     */
    @Test
    fun ownCommentIsEdited() {
        val vm = openSketch()
        vm.send("First try")
        val own = SignIn.await("own comment") { vm.text("First try") }
        vm.handleEvent(ActionClick(own, CommentAction.EDIT))
        assertEquals("First try", vm.postMenuState!!.textField.text.toString())
        vm.send("Second try")
        val edited = SignIn.await("edited") { vm.text("Second try") }
        assertEquals(own.comment.intServerId, edited.comment.intServerId)
    }

    /**
     * The parent is the first top-level comment, one with no parent id.
     */
    @Test
    fun replyShowsUnderItsComment() {
        val vm = openSketch()
        val parent = vm.comments().first { it.comment.parentIntServerId == null }
        vm.handleEvent(ReplyToComment(parent))
        vm.send("A reply")
        val reply = SignIn.await("reply") { vm.text("A reply") }
        assertEquals(parent.comment.intServerId, reply.comment.parentIntServerId)
    }

    /**
     * idleMainLooper advances the main looper's clock by 3 seconds, past the save interval noted
     * below. Drafts are looked up by the post's local row id (_id).
     */
    @Test
    fun unsentCommentComesBackAsADraft() {
        val vm = openSketch()
        vm.type("Half a thought")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS) // the draft is saved at most once in 3 s
        val rowId = vm.state.value.post!!.post._id
        SignIn.await("draft") { vm.reactionPaginator.draftsDao.findByPostRowId(rowId)?.text?.contains("Half a thought") }
        assertEquals("Half a thought", openSketch().postMenuState!!.textField.text.toString())
    }

    /**
     * A restored draft must enable sending without any further typing.
     */
    @Test
    fun returnedDraftCanBeSentAtOnce() {
        val vm = openSketch()
        vm.type("Sent later")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val rowId = vm.state.value.post!!.post._id
        SignIn.await("draft") { vm.reactionPaginator.draftsDao.findByPostRowId(rowId)?.text?.contains("Sent later") }
        assertTrue(openSketch().postMenuState!!.canSend)
    }

    /**
     * A parentId other than 0 marks the stored draft as a reply.
     */
    @Test
    fun unsentReplyComesBackToItsComment() {
        val vm = openSketch()
        val parent = vm.comments().first { it.comment.parentIntServerId == null }
        vm.handleEvent(ReplyToComment(parent))
        vm.type("Half an answer")
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val rowId = vm.state.value.post!!.post._id
        SignIn.await("draft") { vm.reactionPaginator.draftsDao.findByPostRowId(rowId)?.takeIf { it.parentId != 0L } }
        val input = openSketch().postMenuState!!
        // The cast fails unless the restored input context is a reply to a user. Its
        // commentServerId must be the parent's id.
        assertEquals(parent.comment.intServerId, (input.context as ReplyToUser).commentServerId)
        assertEquals("Half an answer", input.textField.text.toString())
    }

    /**
     * The image is a three-byte temp file passed as a file Uri.
     */
    @Test
    fun smileAndImageAreSentWithTheText() {
        val vm = openSketch()
        val image = File.createTempFile("pick", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.handleEvent(AttachImagesPicked(listOf(Uri.fromFile(image))))
        vm.type("Look ")
        vm.handleEvent(AddSmile(Smile("fire", "fire", 0)))
        vm.handleEvent(CommentSendEvent)
        // The sent comment is found as the first one with attached images.
        val sent = SignIn.await("sent") { vm.comments().firstOrNull { vm.contentState!!.commentsUiState[it]?.imagesAttach?.isNotEmpty() == true } }
        // The smile is drawn inline after the text.
        assertEquals(setOf("fire"), vm.contentState!!.commentsUiState[sent]!!.text.inlineContent.keys)
    }
}

package to.telnetor.android.content

import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import androidx.lifecycle.SavedStateHandle
import app.blog.model.CommentAction
import app.cache.entities.PostIdImpl
import app.comment.actions.ActionClick
import app.comment.actions.CommentSendEvent
import app.comment.actions.ReactionSelected
import app.comment.actions.TextChanged
import app.ui6.AndroidTextField
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val SKETCH = "7e1c0000-0000-4000-8000-000000000003"
    }

    private fun openSketch(): PostScreenViewModel {
        SignIn.phone("+79990000003")
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl("boris", SKETCH), null, false, null, null)
        SignIn.await("comments") { vm.contentState?.comments?.comments?.takeIf { it.isNotEmpty() } }
        return vm
    }

    private fun PostScreenViewModel.comments() = contentState!!.comments.comments

    /** The shown comment with this text, once it shows (and the input is free again). */
    private fun PostScreenViewModel.text(text: String) =
        comments().firstOrNull { contentState!!.commentsUiState[it]?.textContent?.text == text }?.takeIf { !isLoading.value }

    @Test
    fun sentCommentShowsInTheList() {
        val vm = openSketch()
        val text = "Nice lines!"
        vm.handleEvent(TextChanged(AndroidTextField(SpannableStringBuilder(text), TextRange(text.length))))
        vm.handleEvent(CommentSendEvent)
        SignIn.await("new comment") { vm.comments().takeIf { it.size == 2 } }
        assertEquals("", vm.postMenuState!!.textField.text.toString())
    }

    @Test
    fun reactionOnACommentIsCountedAndTakenBack() {
        val vm = openSketch()
        val likes = { vm.comments()[0].comment.reactions[ReactionType.like.name] }
        vm.handleEvent(ReactionSelected(vm.comments()[0], ReactionType.unknown, ReactionType.like))
        SignIn.await("like") { likes() == 1 }
        vm.handleEvent(ReactionSelected(vm.comments()[0], ReactionType.like, ReactionType.like))
        SignIn.await("like taken back") { likes() == null || likes() == 0 }
    }

    @Test
    fun ownCommentIsDeleted() {
        val vm = openSketch()
        vm.handleEvent(TextChanged(AndroidTextField(SpannableStringBuilder("To delete"), TextRange(9))))
        vm.handleEvent(CommentSendEvent)
        val own = SignIn.await("own comment") { vm.text("To delete") }
        vm.handleEvent(ActionClick(own, CommentAction.DELETE))
        SignIn.await("deleted") { vm.comments().singleOrNull { it.comment.intServerId == own.comment.intServerId }?.isDeleted() ?: true }
    }
}

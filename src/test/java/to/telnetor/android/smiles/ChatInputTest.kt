package to.telnetor.android.smiles

import android.text.SpannableStringBuilder
import android.util.LongSparseArray
import androidx.compose.ui.text.TextRange
import app.cache.entities.ChatEntity
import app.chat.message.MessageData
import app.chat3.ChatInputViewModel
import app.messages.LinkPart
import app.messages.SmilePart
import app.messages.SmileSpan
import app.messages.TextPart
import app.ui.helpers.AppHelpers
import app.ui6.AndroidTextField
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.Smile

/** The rules the chat's message input rests on (ChatInputViewModel): smiles as parts of the text, edits over them, a restored draft. */
@RunWith(RobolectricTestRunner::class)
class ChatInputTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    private fun input() = ChatInputViewModel(MainScope(), App.instance, AppHelpers.getAudioCache())
    private fun ChatInputViewModel.smiles() = state.textField.text.let { t -> t.getSpans(0, t.length, SmileSpan::class.java).map { it.id } }

    @Test
    fun aBackspaceIntoASmileRemovesIt() {
        val input = input()
        input.onInput(AndroidTextField(SpannableStringBuilder("ab"), TextRange(1)))
        // The smile goes in at the cursor, between "a" and "b"; typing after it stays text of its own.
        input.addSmile(Smile("cool", "cool", 0))
        assertEquals(listOf(TextPart("a"), SmilePart("cool", "cool"), TextPart("b")), input.state.messageTextBlocks)
        assertEquals(TextRange(7), input.state.textField.selection)
        input.onInput(AndroidTextField(SpannableStringBuilder("a:cool:!b"), TextRange(8)))
        assertEquals(listOf(TextPart("a"), SmilePart("cool", "cool"), TextPart("!b")), input.state.messageTextBlocks)
        assertEquals(listOf("cool"), input.smiles())
        // A backspace into the smile's label removes the whole smile.
        input.onInput(AndroidTextField(SpannableStringBuilder("a:cool!b"), TextRange(6)))
        assertEquals("a!b", input.state.textField.text.toString())
        assertEquals(emptyList<String>(), input.smiles())
    }

    @Test
    fun aRestoredDraftIsSentUnderItsId() {
        // A draft as the chat repository stores a message's content: its text and smile units.
        val parts = listOf(TextPart("Hi "), SmilePart("heart", "heart"))
        val stored = AppHelpers.getGson().toJson(AppHelpers.getChatsInteractor().convertContentUnits(MessageData(ChatEntity(0, 0, null), parts, emptyList())))
        val input = input()
        input.onTextChanged(42L, stored, LongSparseArray())
        assertEquals(parts, input.state.messageTextBlocks)
        assertEquals(listOf("heart"), input.smiles())
        assertEquals(TextRange(10), input.state.textField.selection)
        val sent = input.buildSubmission()
        assertEquals(42L, sent.messageId._id)
        assertEquals(parts, sent.data)
    }

    @Test
    fun aSmileAfterALinkIsKept() {
        // A restored draft ending in a link: the smile goes in at the cursor, after the link.
        val stored = AppHelpers.getGson().toJson(AppHelpers.getChatsInteractor().convertContentUnits(MessageData(ChatEntity(0, 0, null), listOf(TextPart("see https://x.io")), emptyList())))
        val input = input()
        input.onTextChanged(43L, stored, LongSparseArray())
        input.addSmile(Smile("cool", "cool", 0))
        assertEquals(listOf(TextPart("see "), LinkPart("https://x.io"), SmilePart("cool", "cool")), input.state.messageTextBlocks)
    }
}

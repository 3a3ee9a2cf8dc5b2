package to.telnetor.android.social

import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cache.entities.ChatEntity
import app.chat.message.MessageData
import app.chat.message.NewMessage
import app.messages.TextPart
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** A dialog's messages through the chat's repository (ChatSyncRepository) and MessageWork, signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000001"
    }

    private fun work(name: String) = WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get()

    /** Runs the queued unique work [name] (its network constraint is met here) and waits until it has finished. */
    private fun runWork(name: String) {
        SignIn.await(name) { work(name).takeIf { it.isNotEmpty() } }
            .forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
        SignIn.await(name) { work(name).all { it.state.isFinished } }
    }

    @Test
    fun messageSentInADialogIsReadBack() {
        SignIn.phone("+79990000003")
        val repo = AppHelpers.getChatsInteractor()
        val chat = runBlocking { repo.fetchChatByServerId(DIALOG) }.getOrThrow().chat
        // The dialog's messages are kept in the local store the chat screen reads (newest by server id).
        assertEquals(5003L, repo.getLastServerMessageId(chat))
        assertTrue(repo.getFirstMessage(chat)!!.data.contains("Will there be more?"))
        // The chat input's send: the message is stored as SENDING, then MessageWork posts it.
        repo.applyMessageChanges(chat, NewMessage(MessageData(ChatEntity(0, 0, null), listOf(TextPart("Sent from the app")), emptyList()), null, null)).getOrThrow()
        runWork("message_send_work")
        // Read back from the backend through the chat's page request.
        val last = runBlocking { repo.fetchMessagePage(DIALOG, 20) }.getOrThrow().data.last()
        assertEquals(SignIn.profile.id, last.authorId)
        assertTrue(last.data.toString(), last.data.toString().contains("Sent from the app"))
        // The sent message's row stays, now under the server's id.
        val mine = repo.getFirstMessage(chat)!!
        assertEquals(last.id, mine.serverId)
        assertTrue(mine.data, mine.data.contains("Sent from the app"))
    }
}

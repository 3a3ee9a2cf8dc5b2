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
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat.ChatListScreen
import app.chat2.UserEntityId
import app.render.renderChatRoute
import org.junit.BeforeClass
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.R

/** A dialog's messages through the chat's repository (ChatSyncRepository) and MessageWork, signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000001"
        const val BORIS = "d0000000-0000-4000-8000-000000000002"
    }

    @get:Rule val compose = createComposeRule()

    /** Posts [text] into Vera's dialog as Boris, with a token the stand-in issues for him. */
    private fun borisSends(text: String) {
        val base = TestHost.backend.baseUrl()
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode("1002")).readText())!!.groupValues[1]
        val post = URL(base + "v1/dialog/$BORIS/message").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Authorization", "Bearer $token")
        post.outputStream.use { it.write(("data=" + URLEncoder.encode(text, "UTF-8")).toByteArray()) }
        assertEquals(200, post.responseCode)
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

    @Test
    fun chatScreenShowsTheDialogAndSends() {
        SignIn.phone("+79990000003")
        // The signed-in root (LoggedInRootViewModelImpl) starts the websocket's chat handler.
        App.instance.component().chatHandler.value
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "ChatList") {
                composable("ChatList") { ChatListScreen(nav) }
                composable("Chat?user_id={user_id}&chat_server_id={chat_server_id}") {
                    renderChatRoute(nav, UserEntityId(it.arguments?.getString("user_id")?.toLongOrNull() ?: -1L))
                }
            }
        }
        // The chat list opens Vera's dialog with Boris: his message from the stand-in is shown.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Stream tonight at eight.").fetchSemanticsNodes().isNotEmpty() }
        // The newest message shown is marked read on the backend (after a second: the main looper's clock is moved on).
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); runBlocking { AppHelpers.getChatsInteractor().fetchMessagePage(BORIS, 20) }.getOrThrow().data.single { it.id == "5004" }.isRead }
        // A message typed and sent shows in the dialog and reaches the backend (MessageWork).
        compose.onNode(hasSetTextAction()).performTextInput("Typed in the chat screen")
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Typed in the chat screen").fetchSemanticsNodes().isNotEmpty() }
        runWork("message_send_work")
        val sent = runBlocking { AppHelpers.getChatsInteractor().fetchMessagePage(BORIS, 20) }.getOrThrow().data
        assertTrue(sent.any { it.authorId == SignIn.profile.id && it.data.toString().contains("Typed in the chat screen") })
        // Boris answers (his own request to the backend): the answer reaches the open dialog over the websocket
        // (once the app has subscribed to Vera's dialogs channel: a publication before it reaches no one).
        compose.waitUntil(45_000) { SignIn.dialogsSubscribed() }
        borisSends("Answer from Boris")
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Answer from Boris").fetchSemanticsNodes().isNotEmpty() }
    }
}

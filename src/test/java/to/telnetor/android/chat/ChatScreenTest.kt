package to.telnetor.android.chat

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat2.ServerId
import backend.BackendStub
import to.telnetor.android.data.db.entities.MessageFlags
import app.render.renderChatRoute
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/** The chat screen's menu (block, mute), message deletion and typing indicator, in Vera's dialog with Boris (renderChatRoute, ChatScreenViewModel). */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    companion object {
        // The online config lets chats be muted (its messages.chatMute flag), so the menu offers it.
        @BeforeClass @JvmStatic fun host() { TestHost.start(); BackendStub.chatMute = 1 }
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
        const val BORIS = "1002"
    }

    @get:Rule val compose = createComposeRule()

    private fun openDialog() {
        SignIn.phone("+79990000003")
        // The signed-in root (LoggedInRootViewModelImpl) starts the websocket's chat handler: new messages reach the dialog.
        App.instance.component().chatHandler.value
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "Chat") { composable("Chat") { renderChatRoute(nav, ServerId(DIALOG)) } }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Stream tonight at eight.").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Boris posts into the dialog with his own token; gives the backend's answer code. */
    private fun borisSends(text: String): Int {
        val base = TestHost.backend.baseUrl()
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode(BORIS)).readText())!!.groupValues[1]
        val post = URL(base + "v1/dialog/$DIALOG/message").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Authorization", "Bearer $token")
        post.outputStream.use { it.write(("data=" + URLEncoder.encode(text, "UTF-8")).toByteArray()) }
        return post.responseCode
    }

    private fun menuItem(id: Int) {
        compose.onNodeWithTag("chat_menu").performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithText(App.instance.getString(id)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(App.instance.getString(id)).performClick()
    }

    @Test
    fun menuBlocksAndUnblocksTheChatMate() {
        openDialog()
        // Block: the backend then refuses Boris's messages to Vera, and the menu offers Unblock.
        menuItem(R.string.messages_chat_exception_block_user)
        compose.waitUntil(30_000) { borisSends("blocked") == 403 }
        menuItem(R.string.messages_chat_exception_unblock_user)
        compose.waitUntil(30_000) { borisSends("unblocked") == 200 }
    }

    @Test
    fun chatMateTypingShowsInTheOpenDialog() {
        openDialog()
        // Vera's own typing goes out on the dialog's channel and comes back: it is not shown as the chat mate's.
        compose.onNode(hasSetTextAction()).performTextInput("Hel")
        compose.mainClock.advanceTimeBy(1_000)
        Thread.sleep(1_000)
        assertTrue(compose.onAllNodesWithTag("chat_mate_writes").fetchSemanticsNodes().isEmpty())
        // Boris types (his client publishes on the dialog's channel): Vera's toolbar shows it.
        compose.waitUntil(30_000) {
            TestHost.backend.wsPublish("dialog:$DIALOG", """{"type":"dialog_chatmate_action","data":{"userId":"$BORIS","isTyping":true}}""")
            Thread.sleep(200)
            compose.onAllNodesWithTag("chat_mate_writes").fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun selectedMessageIsDeleted() {
        assertEquals(200, borisSends("Delete me"))
        openDialog()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Delete me").fetchSemanticsNodes().isNotEmpty() }
        // A long press selects it; the toolbar's delete removes it from the dialog and from Vera's messages on the backend.
        compose.onNodeWithText("Delete me").performTouchInput { longClick() }
        compose.onNodeWithContentDescription(App.instance.getString(R.string.delete)).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Delete me").fetchSemanticsNodes().isEmpty() }
        val page = runBlocking { AppHelpers.getChatsInteractor().fetchMessagePage(DIALOG, 20) }.getOrThrow().data
        assertTrue(page.none { it.data.toString().contains("Delete me") })
    }

    @Test
    fun mutedChatShowsNoPushForNewMessages() {
        openDialog()
        // Turning the notifications off stores the chat muted: Boris's next message is stored with its push marked shown.
        menuItem(R.string.messages_chat_notifications_turn_off)
        compose.onNodeWithTag("chat_menu").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText(App.instance.getString(R.string.messages_chat_notifications_turn_on)).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(45_000) { SignIn.dialogsSubscribed() }
        assertEquals(200, borisSends("While muted"))
        compose.waitUntil(60_000) { compose.onAllNodesWithText("While muted").fetchSemanticsNodes().isNotEmpty() }
        val pushShown = 1L shl MessageFlags.IS_PUSH_SHOW.ordinal
        SignIn.await("the message stored") {
            AppHelpers.getAppDatabase().openHelper.readableDatabase.query("SELECT flags FROM Messages WHERE data LIKE ?", arrayOf("%While muted%"))
                .use { if (it.moveToFirst()) it.getLong(0) else null }
        }.let { assertTrue(it and pushShown != 0L) }
    }
}

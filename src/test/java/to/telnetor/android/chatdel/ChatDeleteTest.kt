package to.telnetor.android.chatdel

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat.ChatListScreen
import app.chat2.ServerId
import app.render.renderChatRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Deleting in Vera's dialog with Boris: the whole dialog (the chat menu's clear, onClearChat) and messages for both sides (the action mode). */
@RunWith(RobolectricTestRunner::class)
class ChatDeleteTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
        const val BORIS = "1002"
        const val VERA = "1003"
    }

    @get:Rule val compose = createComposeRule()
    private lateinit var nav: NavHostController
    private var vm: ChatScreenViewModel? = null

    /** A backend call with [user]'s own token; gives the answer's code and body. */
    private fun call(user: String, method: String, path: String, form: String? = null): Pair<Int, String> {
        val base = TestHost.backend.baseUrl()
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode(user)).readText())!!.groupValues[1]
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (form != null) { c.doOutput = true; c.outputStream.use { it.write(form.toByteArray()) } }
        return c.responseCode to (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    private fun send(user: String, text: String) =
        assertEquals(200, call(user, "POST", "v1/dialog/$DIALOG/message", "data=" + URLEncoder.encode(text, "UTF-8")).first)

    private fun openDialog(text: String) {
        SignIn.phone("+79990000003")
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "Chat") {
                composable("Chat") { vm = viewModel { ChatScreenViewModel(ServerId(DIALOG)) }; renderChatRoute(nav, ServerId(DIALOG)) }
                composable("ChatList") { ChatListScreen(nav) }
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun clearedDialogLeavesTheChatListAndTheBackend() {
        send(BORIS, "Before the clear")
        openDialog("Before the clear")
        // The chat menu's clear item (onClearChat).
        compose.onNodeWithTag("chat_menu").performClick()
        val clear = App.instance.getString(R.string.messages_chat_clear)
        compose.waitUntil(15_000) { compose.onAllNodesWithText(clear).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(clear).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Before the clear").fetchSemanticsNodes().isEmpty() }
        // The backend holds no message of the dialog for Vera and leaves it out of her dialogs.
        assertFalse(call(VERA, "GET", "v1/dialog/$DIALOG/message/?limit=50").second.contains("\"id\""))
        assertFalse(call(VERA, "GET", "v1/dialog/?limit=20").second.contains(DIALOG))
        // Her chat list shows the dialog with Anna, not the one with Boris.
        compose.runOnUiThread { nav.navigate("ChatList") }
        // (Settled: the synced list, not the local rows shown before the sync.)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Anna Writer").fetchSemanticsNodes().isNotEmpty()
            && compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun ownMessageIsDeletedForBoth() {
        send(BORIS, "Boris wrote this")
        send(VERA, "For both of us")
        openDialog("For both of us")
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris wrote this").fetchSemanticsNodes().isNotEmpty() }
        val mode = vm!!.actionMode.state
        // Boris's message may only be deleted for Vera; with her own one selected too, still only for her.
        compose.onNodeWithText("Boris wrote this").performTouchInput { longClick() }
        compose.waitUntil(15_000) { mode.value.enabled }
        assertFalse(mode.value.isShowForAll)
        compose.onNodeWithText("For both of us").performClick()
        compose.waitUntil(15_000) { mode.value.selectedList.size == 2 }
        assertFalse(mode.value.isShowForAll)
        // Her own message alone may be deleted for both: the delete asks, and "for all" deletes it for Boris too.
        compose.onNodeWithText("Boris wrote this").performClick()
        compose.waitUntil(15_000) { mode.value.isShowForAll }
        compose.onNodeWithContentDescription(App.instance.getString(R.string.delete)).performClick()
        compose.onNodeWithTag("delete_for_all").performClick()
        compose.onNodeWithText(App.instance.getString(R.string.delete)).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("For both of us").fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(30_000) { !call(BORIS, "GET", "v1/dialog/$DIALOG/message/?limit=50").second.contains("For both of us") }
        assertTrue(compose.onAllNodesWithTag("delete_for_all").fetchSemanticsNodes().isEmpty())
    }
}

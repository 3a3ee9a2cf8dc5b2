/*
 * Checks that a dialog created in the same session shows up in the chat list after a
 * pull-to-refresh. A NavHost holds the chat list, contacts and chat routes. The test walks from
 * the list to a contact's chat, sends a message, and lets WorkManager's unique send work run. It
 * then pops back to the list entry kept on the back stack and swipes down on it. The new dialog
 * can only show there if the pull reloads the list.
 */
package to.telnetor.android.social

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.chat.ChatListScreen
import app.chat2.UserEntityId
import app.render.renderChatRoute
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.messages.contacts.ContactsScreen

/** The chat list (route "ChatList") refreshed by a pull, signed in as Anna (its own class: the stand-in lives once per JVM). */
@RunWith(RobolectricTestRunner::class)
class ChatListRefreshTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createComposeRule()

    @Test
    fun newDialogShowsAfterPullToRefresh() {
        // Anna has a dialog with Vera and none with Boris.
        SignIn.phone("+79990000001")
        // Assigned in the first composition; it is used later to pop back to the list.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "ChatList") {
                composable("ChatList") { ChatListScreen(nav) }
                composable("Contacts") { ContactsScreen(nav) }
                // The user_id argument must be present and numeric, or the !! and toLong calls
                // throw.
                composable("Chat?user_id={user_id}") { renderChatRoute(nav, UserEntityId(it.arguments!!.getString("user_id")!!.toLong())) }
            }
        }
        // The list has loaded once the existing dialog's name shows.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Vera Reader").fetchSemanticsNodes().isNotEmpty() }
        // Chat list -> contacts -> Boris -> a message.
        compose.onNodeWithContentDescription(App.instance.getString(R.string.contacts_title)).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        // Typing waits until the chat screen shows its menu, which marks the dialog as loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("chat_menu").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Hello Boris")
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        val work = WorkManager.getInstance(App.instance)
        // The test driver marks each queued send work's constraints as met. The block is true only
        // when there is at least one work and all have finished, so an empty list keeps the wait
        // going.
        SignIn.await("sent") { work.getWorkInfosForUniqueWork("message_send_work").get().onEach {
            WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }.let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        // Back on the list, a pull reloads it: the new dialog shows with its last message.
        compose.runOnUiThread { nav.popBackStack("ChatList", false) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Vera Reader").fetchSemanticsNodes().isNotEmpty() }
        // The list is found as the node with a scroll-to-index action; a downward swipe on it
        // triggers the pull.
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        // Both the contact's name and the message text must show, so a reload that brings the
        // dialog without its last message keeps waiting.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty()
            && compose.onAllNodesWithText("Hello Boris").fetchSemanticsNodes().isNotEmpty() }
    }
}

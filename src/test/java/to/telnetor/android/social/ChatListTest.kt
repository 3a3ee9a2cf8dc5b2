/*
 * Tests the chat list and contacts screens against the backend TestHost starts. Each test composes
 * a NavHost holding just the routes it needs. Where only reaching the chat matters, that route's
 * composable records user_id in a local, and the value turning non-null is the assertion. The
 * dialog-creating test instead renders the real chat and sends through the unique
 * message_send_work. It then checks the backend through the API and navigates to the list. The
 * search test composes the list alone and types a query.
 */
package to.telnetor.android.social

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.chat2.UserEntityId
import app.render.renderChatRoute
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat.ChatListScreen
import to.telnetor.android.ui.messages.contacts.ContactsScreen
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.App
import to.telnetor.android.R

/** The chat list (route "ChatList") and the contacts (route "Contacts") against the backend stand-in, signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * This rule creates and hosts its own activity for setContent.
     */
    @get:Rule val compose = createComposeRule()

    @Test
    fun listShowsTheDialogAndOpensIt() {
        SignIn.phone("+79990000003")
        // Set by the chat route's composable once navigation reaches it; waitUntil polls it.
        var opened: String? = null
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "ChatList") {
                composable("ChatList") { ChatListScreen(nav) }
                // Only records the argument; a missing argument stays null, so the wait below
                // times out.
                composable("Chat?user_id={user_id}") { opened = it.arguments?.getString("user_id") }
            }
        }
        // Vera's dialog with Boris.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        // The click happens only after the name is shown, and the route must then be reached
        // within 15 000 ms.
        compose.waitUntil(15_000) { opened != null }
    }

    @Test
    fun contactsStartADialog() {
        SignIn.phone("+79990000003")
        var opened: String? = null
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "ChatList") {
                composable("ChatList") { ChatListScreen(nav) }
                composable("Contacts") { ContactsScreen(nav) }
                composable("Chat?user_id={user_id}") { opened = it.arguments?.getString("user_id") }
            }
        }
        // The chat list's toolbar opens the contacts; Vera's contact Boris opens the dialog with him.
        compose.onNodeWithContentDescription(App.instance.getString(R.string.contacts_title)).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        compose.waitUntil(15_000) { opened != null }
    }

    @Test
    fun firstMessageToAContactCreatesTheDialog() {
        // Anna follows Boris's blog and has no dialog with him yet.
        SignIn.phone("+79990000001")
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            // Starts on Contacts because this user has no dialog to list yet; ChatList is
            // registered for the later navigate call.
            NavHost(nav, "Contacts") {
                composable("Contacts") { ContactsScreen(nav) }
                composable("ChatList") { ChatListScreen(nav) }
                composable("Chat?user_id={user_id}") { renderChatRoute(nav, UserEntityId(it.arguments!!.getString("user_id")!!.toLong())) }
            }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        // The chat's menu shows once the dialog has loaded.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("chat_menu").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Hello Boris")
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        val work = WorkManager.getInstance(App.instance)
        // Same polling as the send in the refresh test: every queued work's constraints are met,
        // and the block is true only once at least one work exists and all have finished.
        SignIn.await("sent") { work.getWorkInfosForUniqueWork("message_send_work").get().onEach {
            WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }.let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }
        // The message is in Anna's dialog with Boris on the backend, and the dialog in her chat list.
        val dialog = runBlocking { AppHelpers.api().getChatWithUser("1002") }.body()!!
        // The message's data is searched through toString, so the match does not depend on the
        // shape of the message body.
        assertTrue(dialog.messages.data.any { it.data.toString().contains("Hello Boris") })
        // navigate runs on the UI thread; the new ChatList entry loads anew and must list the
        // dialog just created.
        compose.runOnUiThread { nav.navigate("ChatList") }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun searchNarrowsTheList() {
        SignIn.phone("+79990000003")
        // The list alone, with a controller that has no graph, since this test never navigates.
        compose.setContent { ChatListScreen(rememberNavController()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        // The query reloads the list from the backend with it: only the dialog with Anna is left.
        compose.onNode(hasSetTextAction()).performTextInput("Anna")
        // (The list is empty while it reloads: wait for the reloaded one.)
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isEmpty()
            && compose.onAllNodesWithText("Anna Writer").fetchSemanticsNodes().isNotEmpty() }
    }
}

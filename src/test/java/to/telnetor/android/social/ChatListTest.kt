package to.telnetor.android.social

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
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

    @get:Rule val compose = createComposeRule()

    @Test
    fun listShowsTheDialogAndOpensIt() {
        SignIn.phone("+79990000003")
        var opened: String? = null
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "ChatList") {
                composable("ChatList") { ChatListScreen(nav) }
                composable("Chat?user_id={user_id}") { opened = it.arguments?.getString("user_id") }
            }
        }
        // Vera's dialog with Boris.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        compose.waitUntil(5_000) { opened != null }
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
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Boris Painter").performClick()
        compose.waitUntil(5_000) { opened != null }
    }

    @Test
    fun searchNarrowsTheList() {
        SignIn.phone("+79990000003")
        compose.setContent { ChatListScreen(rememberNavController()) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isNotEmpty() }
        // The query reloads the list from the backend with it: only the dialog with Anna is left.
        compose.onNode(hasSetTextAction()).performTextInput("Anna")
        // (The list is empty while it reloads: wait for the reloaded one.)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Boris Painter").fetchSemanticsNodes().isEmpty()
            && compose.onAllNodesWithText("Anna Writer").fetchSemanticsNodes().isNotEmpty() }
    }
}

package to.telnetor.android.smiles

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat2.ServerId
import app.messages.SmilePart
import app.messages.SmileSpan
import app.messages.TextPart
import app.render.renderChatRoute
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

/** The chat's message input with the smile panel, in Vera's dialog with Boris (renderChatRoute, ChatInputViewModel). */
@RunWith(RobolectricTestRunner::class)
class ChatSmilesTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
    }

    @get:Rule val compose = createComposeRule()

    @Test
    fun smilePickedInThePanelIsSentAndShownAsASmile() {
        SignIn.phone("+79990000003")
        App.instance.component().chatHandler.value
        lateinit var vm: ChatScreenViewModel
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "Chat") { composable("Chat") { renderChatRoute(nav, ServerId(DIALOG)); vm = viewModel() } }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Stream tonight at eight.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Hi ")
        // The smile button opens the panel of the downloaded smiles; "laugh" goes in at the cursor, drawn as a SmileSpan.
        val smiles = App.instance.getString(R.string.smile_emotions)
        compose.onNodeWithContentDescription(smiles).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("laugh").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("laugh").performClick()
        compose.waitForIdle()
        val input = vm.inputViewModel.state
        assertEquals(listOf(TextPart("Hi "), SmilePart("laugh", "laugh")), input.messageTextBlocks)
        assertEquals(listOf("laugh"), input.textField.text.getSpans(0, input.textField.text.length, SmileSpan::class.java).map { it.id })
        compose.onNodeWithContentDescription(App.instance.getString(R.string.send)).performClick()
        // Back in the field, the keyboard takes the smile panel's place.
        compose.onNode(hasSetTextAction()).performClick()
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("laugh").fetchSemanticsNodes().isEmpty() }
        // MessageWork posts it (its network constraint met here). On the backend: a text block and the smile by its
        // server id, the wire form the chat repository writes.
        val work = WorkManager.getInstance(App.instance)
        SignIn.await("send") { work.getWorkInfosForUniqueWork("message_send_work").get().takeIf { it.isNotEmpty() } }
            .forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
        SignIn.await("sent") { work.getWorkInfosForUniqueWork("message_send_work").get().all { it.state.isFinished } }
        val last = runBlocking { AppHelpers.getChatsInteractor().fetchMessagePage(DIALOG, 20) }.getOrThrow().data.maxBy { it.createdAt }
        assertTrue(last.data.any { it is PostUnitResponse.SmileBlock && it.id == "laugh" })
        assertTrue(last.data.any { it is PostUnitResponse.TextBlock && it.content.contains("Hi") })
        // Read back from the backend's answer, the dialog draws the smile as the message text's inline content.
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("laugh").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("", vm.inputViewModel.state.textField.text.toString())
    }
}

package to.telnetor.android.content

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import app.cache.entities.PostIdImpl
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.models.ReactionType
import to.telnetor.android.ui.post.screens.PostScreen
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController

/** The post page's comment input and comment rows as Vera uses them (Boris's sketch), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CommentRowsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: FragmentActivity
    private val reply = hasText("reply button", substring = true)

    private fun open() {
        SignIn.phone("+79990000003")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                PostScreen(PostIdImpl("boris", CommentsTest.SKETCH), null, false, nav)
            }
        }
        until("comments") { compose.onAllNodes(reply).fetchSemanticsNodes().isNotEmpty() }
    }

    private val model get() = ViewModelProvider(activity)[PostScreenViewModel::class.java]

    /** Waits as SignIn.await does (the main looper run while the answers come), moving the page on a frame each time. */
    private fun <T : Any> until(what: String, value: () -> T?) = SignIn.await(what) { compose.mainClock.advanceTimeByFrame(); compose.waitForIdle(); value() }

    /** The text shows on the page, and the input is free again. */
    private fun shown(text: String) = until(text) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() && !model.isLoading.value }

    private fun input(view: View = activity.window.decorView): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { input(group.getChildAt(it)) } }

    /** Types as a keyboard does (a character in at the cursor, then the cursor moved past it), then sends. */
    private fun typeAndSend(text: String) {
        val before = until("input") { input()!!.text.toString().takeIf { model.postMenuState?.textField?.text.toString() == it } }
        text.forEach { c ->
            val edit = input()!!
            edit.text.insert(edit.selectionEnd, c.toString())
            edit.setSelection(edit.selectionEnd)
            // As on a device, the frame (recomposed with the new text) comes before the view updates posted meanwhile.
            Snapshot.sendApplyNotifications()
            compose.mainClock.advanceTimeByFrame()
            compose.waitForIdle()
        }
        assertEquals(before + text, model.postMenuState!!.textField.text.toString())
        // The send button (or the edit's confirm): the page's lowest, rightmost button.
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        val send = buttons.fetchSemanticsNodes().withIndex().maxBy { (_, node) -> node.boundsInRoot.bottom * 10_000 + node.boundsInRoot.right }.index
        buttons[send].assertIsEnabled().performClick()
    }

    @Test
    fun typedCommentsAndAnEditAreSent() {
        open()
        typeAndSend("First words")
        shown("First words")
        typeAndSend("Second words")
        shown("Second words")
        compose.onNodeWithText("First words").performClick()
        compose.onNodeWithText("action edit", substring = true).performClick()
        until("edited text") { input()!!.text.toString() == "First words" }
        typeAndSend(", edited")
        shown("First words, edited")
    }

    @Test
    fun keysTypedRightAfterASendStay() {
        open()
        typeAndSend("Was the lake frozen that morning?")
        shown("Was the lake frozen that morning?")
        "I walked".forEach { c ->
            val edit = input()!!
            edit.text.insert(edit.selectionEnd, c.toString())
            edit.setSelection(edit.selectionEnd)
            // As a keyboard's key on a device: the messages the key leaves run before the next frame.
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            compose.waitForIdle()
        }
        assertEquals("I walked", input()!!.text.toString())
        assertEquals("I walked", model.postMenuState!!.textField.text.toString())
    }

    @Test
    fun aCommentIsAnsweredAndLiked() {
        open()
        val first = { model.contentState!!.comments.comments.first() }
        // The like follows the first comment's reply button: the stand-in's count comes back into the row's state and shows
        // (no other "1" is on the page).
        val nodes = compose.onAllNodes(SemanticsMatcher("any") { true })
        nodes[nodes.fetchSemanticsNodes().indexOfFirst { reply.matches(it) } + 1].performClick()
        until("like counted") { model.contentState!!.commentsUiState[first()]!!.reactionsState.reactions.singleOrNull { it.count == 1 && it.type == ReactionType.like } }
        until("count shown") { compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(reply).onFirst().performClick()
        typeAndSend("An answer")
        shown("An answer")
        val answer = model.contentState!!.comments.comments.single { model.contentState!!.commentsUiState[it]?.textContent?.text == "An answer" }
        assertEquals(first().comment.intServerId, answer.comment.parentIntServerId)
    }
}

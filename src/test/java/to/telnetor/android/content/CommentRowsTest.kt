package to.telnetor.android.content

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
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.post.screens.PostScreen
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController

/** The post page's comment input as Vera uses it (Boris's sketch), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CommentRowsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var page: ActivityController<FragmentActivity>
    private val activity get() = page.get()

    private fun open() {
        SignIn.phone("+79990000003")
        page = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                PostScreen(PostIdImpl("boris", CommentsTest.SKETCH), null, false, nav)
            }
        }
        until("comments") { compose.onAllNodesWithText("Lovely cat.").fetchSemanticsNodes().isNotEmpty() }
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
}

/*
 * Checks that an OPEN_CHAT intent starting MainActivity opens the dialog named by its chat_id.
 * With no compose rule attached, find() walks the activity's view tree down to each compose root
 * and reads its merged semantics nodes. It first draws the decor view onto a bitmap, so a frame is
 * produced before the tree is searched.
 */
package to.telnetor.android.chat

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity

/** The OPEN_CHAT push (its chat_id is the dialog's server id) through MainActivity and the program's graph, as Vera. */
@RunWith(RobolectricTestRunner::class)
class ChatPushTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Recurses through view groups; each compose root adds all of its merged semantics nodes.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun MainActivity.find(text: String): SemanticsNode? {
        val view = window.decorView
        view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // Gives the first node with a Text entry equal to the given text, or null, which keeps
        // SignIn.await polling.
        return nodes(view).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    @Test
    fun chatPushOpensItsDialog() {
        SignIn.phone("+79990000003")
        // As FcmService builds it for a dialog message: chat_id = the dialog's server id (Vera's dialog with Boris).
        val push = Intent("to.telnetor.OPEN_CHAT").putExtra("chat_id", "d0000000-0000-4000-8000-000000000002")
        // setup() takes the activity through create, start and resume with the push as its launch
        // intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        // The dialog's message appearing shows the push opened that dialog.
        SignIn.await("the dialog with Boris") { activity.find("Stream tonight at eight.") }
    }
}

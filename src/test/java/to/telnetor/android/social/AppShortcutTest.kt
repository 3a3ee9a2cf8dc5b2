/*
 * Reads the app shortcut declared in MainActivity's manifest meta-data and builds an intent from
 * its first intent element. It then launches MainActivity with that intent and waits until the
 * chat list's contacts button appears. nodes walks the window's view tree and gathers semantics
 * nodes from each compose root it meets. Each poll first draws the decor view, so a frame has run
 * before the nodes are read.
 */
package to.telnetor.android.social

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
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
import org.xmlpull.v1.XmlPullParser
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity

/** The launcher's app shortcut to the chat list, as the launcher reads it (MainActivity's meta-data), signed in as Vera. */
@RunWith(RobolectricTestRunner::class)
class AppShortcutTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * Recursive: a compose root gives its merged semantics nodes, a ViewGroup gives the nodes of
     * all its children, and any other view gives none.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun shortcutOpensTheChatList() {
        SignIn.phone("+79990000003")
        val app = App.instance
        // GET_META_DATA is needed; without it the returned info carries no meta-data bundle.
        val info = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), PackageManager.GET_META_DATA)
        // The meta-data entry holds the resource id of the shortcuts XML, which getXml opens as a
        // parser.
        val xml = app.resources.getXml(info.metaData.getInt("android.app.shortcuts"))
        // Advances the parser to the first event named "intent", or to the end of the document.
        while (xml.next() != XmlPullParser.END_DOCUMENT && xml.name != "intent") Unit
        val ns = "http://schemas.android.com/apk/res/android"
        // The action and the target package and class are read from the element's
        // android-namespace attributes, as a launcher would build the intent.
        val intent = Intent(xml.getAttributeValue(ns, "action")).setClassName(xml.getAttributeValue(ns, "targetPackage"), xml.getAttributeValue(ns, "targetClass"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The chat list's contacts button (only the chat list has it).
        val contacts = app.getString(to.telnetor.android.R.string.contacts_title)
        SignIn.await("the chat list") {
            val view = activity.window.decorView
            // Draws the window into a bitmap of its own size so that compose runs a frame before
            // its semantics are read.
            view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
            // A description matches if it contains the button's text, so a longer description that
            // includes it also counts.
            nodes(view).any { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(contacts) }
        }
    }
}

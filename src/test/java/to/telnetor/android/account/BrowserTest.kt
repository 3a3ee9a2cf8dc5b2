/*
 * Renders BrowserScreen for a page on the test backend inside a bare ComponentActivity. It finds
 * the WebView it hosts by walking the view tree, then checks three things through Robolectric's
 * shadow and the WebView settings: the last URL loaded, JavaScript on and file access off.
 */
package to.telnetor.android.account

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.TestHost
import to.telnetor.android.ui.browser.BrowserScreen

/** The in-app browser (route Browser?url=) loads the page it is given, with scripts on and file access off. */
@RunWith(RobolectricTestRunner::class)
class BrowserTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun loadsPage() {
        val url = TestHost.backend.baseUrl() + "some/page"
        rule.setContent { BrowserScreen(url, rememberNavController()) }
        rule.waitForIdle()
        // Depth-first search: returns the view itself when it is a WebView, otherwise the first
        // match among a group's children, and null for any other leaf.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var web: WebView? = null
        // Read on the UI thread once it is idle, after the composition has had the chance to
        // attach the WebView; web!! below fails if none was found.
        rule.runOnIdle { web = find(rule.activity.window.decorView) }
        assertEquals(url, shadowOf(web!!).lastLoadedUrl)
        assertEquals(true, web!!.settings.javaScriptEnabled)
        assertEquals(false, web!!.settings.allowFileAccess)
    }
}

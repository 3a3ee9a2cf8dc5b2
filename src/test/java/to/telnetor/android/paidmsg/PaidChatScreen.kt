package to.telnetor.android.paidmsg

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.chat2.ServerId
import app.messages.NavigationRoute
import app.profile.MessageScreen
import app.render.renderChatRoute
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import java.net.HttpURLConnection
import java.net.URL

/**
 * Vera's (or Boris's) dialog in a window of its own, in a graph with the two payment routes as they
 * are to be registered (BuyMessage, DonationMessage). One test a class: a second payment page in the
 * same JVM's compose rule never idles.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PaidChatScreen {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
    }

    @get:Rule val compose = createEmptyComposeRule()
    lateinit var nav: NavHostController
    lateinit var activity: FragmentActivity
    var screen: ActivityController<FragmentActivity>? = null

    // The window goes with its test, so that no screen of another user keeps composing.
    @After fun close() { screen?.pause()?.stop()?.destroy() }

    /** Vera's dialog with Boris, in a graph with the two payment routes. */
    fun openDialog(phone: String = "+79990000003") {
        SignIn.phone(phone)
        // The signed-in root starts the websocket's chat handler: new messages reach the dialog.
        App.instance.component().chatHandler.value
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = screen!!.get()
        activity.setContent {
            nav = rememberNavController()
            // The root screen gives its inner padding to the pages (PaymentScreen reads it).
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues()) {
                NavHost(nav, "Chat") {
                    composable("Chat") { renderChatRoute(nav, ServerId(DIALOG)) }
                    val id = listOf(navArgument("message_id") { type = NavType.LongType; defaultValue = -1L })
                    composable("BuyMessage?message_id={message_id}", id) { NavigationRoute(it.arguments?.getLong("message_id", -1L)!!, nav) }
                    composable("DonationMessage?message_id={message_id}", id) { MessageScreen(it.arguments?.getLong("message_id", -1L)!!, nav) }
                }
            }
        }
        compose.waitUntil(30_000) { shown("Stream tonight at eight.") }
    }

    /** A request to the backend as Boris (or [user], with his own token); the answer's body. */
    fun boris(path: String, form: String? = null, user: String = "1002"): String {
        val base = TestHost.backend.baseUrl()
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode(user)).readText())!!.groupValues[1]
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        if (form != null) { c.requestMethod = "POST"; c.doOutput = true; c.outputStream.use { it.write(form.toByteArray()) } }
        return c.inputStream.reader().readText()
    }

    /** Shown as a message (not only typed in the input). */
    fun shown(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    /** The widget page the screen opened (the WebView's URL); it answers unpaid. */
    fun page(): String {
        val page = SignIn.await("payment page") { compose.waitForIdle(); web(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(page, page.startsWith(TestHost.backend.hostUrls().getValue("widgetsHost") + "/web-view/"))
        assertTrue(URL(page.substringBefore('#')).readText().contains("not paid"))
        return page
    }
}

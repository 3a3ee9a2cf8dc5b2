package to.telnetor.android.media

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat2.ServerId
import app.render.renderChatRoute
import app.theme.AppNightModeTheme
import one.video.vk.ui.views.VKVideoView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** A video Boris sends to Vera shows, once processed, its preview in her dialog, and plays from it in the app's player. */
@RunWith(RobolectricTestRunner::class)
class ChatVideoTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
        /**
         * The one dialog id used both by the message call and by the chat screen the test
         * composes.
         */
        const val DIALOG = "d0000000-0000-4000-8000-000000000002"
    }

    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    /** A call of Boris's app (a POST when [form] is given). */
    private fun boris(path: String, form: String? = null): String {
        val base = TestHost.backend.baseUrl()
        // Captures the access_token value up to the next quote; !! fails the call if the response
        // has none.
        val token = Regex("\"access_token\":\"([^\"]+)").find(URL(base + "oauth/vk/token?code=" + TestHost.backend.oauthCode("1002")).readText())!!.groupValues[1]
        val c = (URL(base + path).openConnection() as HttpURLConnection).apply { setRequestProperty("Authorization", "Bearer $token") }
        // Only with a form: doOutput turns the request into a POST, and the form is written as the
        // URL-encoded body.
        if (form != null) c.apply { doOutput = true; setRequestProperty("Content-Type", "application/x-www-form-urlencoded") }.outputStream.write(form.toByteArray())
        // Reading the input stream sends the request and fails with an IOException on an error
        // status.
        return c.inputStream.readBytes().decodeToString()
    }

    @Test
    fun processedVideoShowsItsPreviewAndPlays() {
        // The upload response's "id" is the video id used for both the completion and the message.
        val id = Regex("\"id\":\"([^\"]+)").find(boris("v1/media_data/video/upload_url?file_name=clip.mp4"))!!.groupValues[1]
        // Marks processing done before the message is sent, so the message refers to a finished
        // video.
        TestHost.backend.videoCompleted("1002", id)
        // The data field is a JSON array with one ok_video item, URL-encoded to fit the form body.
        boris("v1/dialog/$DIALOG/message", "data=" + URLEncoder.encode("""[{"type":"ok_video","id":"$id"}]""", "UTF-8"))
        SignIn.phone("+79990000003")
        compose.setContent {
            AppNightModeTheme { val nav = rememberNavController(); NavHost(nav, "Chat") { composable("Chat") { renderChatRoute(nav, ServerId(DIALOG)) } } }
        }
        // The preview's play button.
        val play = hasClickAction() and hasAnyAncestor(hasTestTag("message_video"))
        // The unmerged tree keeps the tagged node and its clickable descendant as separate nodes,
        // so the ancestor match can see them.
        compose.waitUntil(30_000) { compose.onAllNodes(play, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(play, useUnmergedTree = true).performClick()
        // Waits for the player view to exist with a player attached, which only happens after the
        // play click.
        compose.waitUntil(30_000) { compose.activity.findViewById<VKVideoView>(to.telnetor.mobile.R.id.vk_video_view)?.player != null }
        val view = compose.activity.findViewById<VKVideoView>(to.telnetor.mobile.R.id.vk_video_view)!!.player!!
        assertEquals(TestHost.backend.baseUrl() + "media/f/" + id, view.source?.preferredUri()?.first.toString())
    }
}

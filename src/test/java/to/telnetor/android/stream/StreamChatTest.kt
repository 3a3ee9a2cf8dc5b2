package to.telnetor.android.stream

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import videostream.VideoStreamScreen

/** The live stream's chat on the stream screen ("VideoStream/{blog_server_id}"), Vera watching Boris's stream. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp") // a phone's height: the chat below the player shows a few messages
class StreamChatTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private fun show() {
        SignIn.phone("+79990000003")
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().setContent { VideoStreamScreen("boris") }
    }

    // The view model keeps its loading state a second at least (MinDelayTimer): the main looper's clock is moved on.
    private fun shown(text: String) = ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        .let { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun tagged(tag: String) = ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        .let { compose.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    private fun count(text: String) = ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        .let { compose.onAllNodesWithText(text).fetchSemanticsNodes().size }

    private fun send(text: String) {
        compose.waitUntil(60_000) { tagged("stream_chat_input") }
        compose.onNodeWithTag("stream_chat_input").performTextInput(text)
        compose.onNodeWithTag("stream_chat_send").performClick()
    }

    @Test
    fun viewerReadsWritesAndReceivesTheChat() {
        show()
        compose.waitUntil(60_000) { shown("Vera Reader: Hi Boris!") }
        send("Lovely colors")
        compose.waitUntil(60_000) { shown("Vera Reader: Lovely colors") }
        // Another viewer's message arrives on the stream's chat channel (published until the screen has subscribed).
        compose.waitUntil(60_000) {
            TestHost.backend.wsPublish("stream-chat:boris", """{"type":"message","data":{"id":990001,"data":[{"type":"text",
                "content":"Hello from Anna","modificator":""}],"author":{"id":1001,"name":"Anna Writer","avatarUrl":""}}}""")
            shown("Anna Writer: Hello from Anna")
        }
        // A new screen reads the chat back from the backend.
        show()
        compose.waitUntil(60_000) { count("Vera Reader: Lovely colors") == 2 }
    }

    @Test
    fun streamWithoutChatShowsNoChatAndRejectsMessages() {
        show()
        compose.waitUntil(60_000) { tagged("stream_chat_input") }
        TestHost.backend.setStreamChat("boris", false)
        try {
            // Turned off while open: the message is rejected and stays in the input.
            send("Anyone here?")
            val reject = RuntimeEnvironment.getApplication().getString(R.string.videostream_alert_message_reject)
            compose.waitUntil(60_000) { ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == reject }
            assertEquals(1, compose.onAllNodesWithText("Anyone here?").fetchSemanticsNodes().size)
            // A stream without a chat shows none.
            val before = compose.onAllNodesWithTag("stream_chat").fetchSemanticsNodes().size
            show()
            compose.waitUntil(60_000) { count("Live painting") == 2 }
            assertEquals(before, compose.onAllNodesWithTag("stream_chat").fetchSemanticsNodes().size)
        } finally {
            TestHost.backend.setStreamChat("boris", true)
        }
    }
}

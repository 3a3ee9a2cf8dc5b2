package to.telnetor.android.media

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.Player
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import app.ui.helpers.AppHelpers
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.root.MainActivity

/** Upright (Robolectric's default screen), a started track shows the mini player, which opens the full player. */
@RunWith(RobolectricTestRunner::class)
class PlayerPanelTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun miniPlayerUprightOpensFullPlayer() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        val url = TestHost.backend.baseUrl() + "media/panel.wav"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "pp1", url = url, title = "Panel tune", postId = 7))
        val player = AppHelpers.getAudioPlayer()
        player.playUnit(PostUnit(MediaType.audio_file).apply { this.id = "pp1"; this.url = url; audioId = id })
        // The 1 s tone is played through (the main looper's clock moved on): the ended track stays in the panel.
        SignIn.await("played") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); player.exoPlayer.playbackState == Player.STATE_ENDED }
        // Upright, the mini player shows the track over the bottom bar (the panel animates on the main looper).
        fun titles(): List<SemanticsNode> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return rule.onAllNodesWithText("Panel tune").fetchSemanticsNodes()
        }
        rule.waitUntil(60_000) { titles().any { !it.boundsInRoot.isEmpty } }
        rule.onAllNodesWithText("Panel tune")[titles().indexOfFirst { !it.boundsInRoot.isEmpty }].performClick()
        // Opened, the full player shows the title and the mini player is gone.
        rule.waitUntil(60_000) { titles().size == 1 }
    }

    @Test
    fun miniPlayerShowsOnFirstPlayAndHidesOnClose() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle() // the feed settled: nothing else recomposes the root from here
        val url = TestHost.backend.baseUrl() + "media/long-close.wav"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "pp2", url = url, title = "Close tune", postId = 7))
        AppHelpers.getAudioPlayer().playUnit(PostUnit(MediaType.audio_file).apply { this.id = "pp2"; this.url = url; audioId = id })
        fun shown(matcher: SemanticsMatcher): List<SemanticsNode> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return rule.onAllNodes(matcher).fetchSemanticsNodes().filter { !it.boundsInRoot.isEmpty }
        }
        // The mini player shows on the page where the track started, with no navigation.
        rule.waitUntil(60_000) { shown(hasText("Close tune")).isNotEmpty() }
        // Its close (X): the rightmost small button in the mini player's row.
        val y = shown(hasText("Close tune")).first().boundsInRoot.center.y
        val id2 = shown(hasClickAction()).filter { y in it.boundsInRoot.top..it.boundsInRoot.bottom && it.boundsInRoot.width < 2 * it.boundsInRoot.height }
            .maxBy { it.boundsInRoot.left }.id
        val close = SemanticsMatcher("the close") { it.id == id2 }
        rule.onNode(close).performClick()
        // The panel hides: its close button leaves the screen.
        rule.waitUntil(60_000) { shown(close).isEmpty() }
    }

    @Test
    fun fullPlayerSwipedDownOpensAgainFromTheMiniPlayer() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        val url = TestHost.backend.baseUrl() + "media/long-reopen.wav"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "pp3", url = url, title = "Reopen tune", postId = 7))
        AppHelpers.getAudioPlayer().playUnit(PostUnit(MediaType.audio_file).apply { this.id = "pp3"; this.url = url; audioId = id })
        fun titles(): List<SemanticsNode> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return rule.onAllNodesWithText("Reopen tune").fetchSemanticsNodes()
        }
        fun openFromMiniPlayer() {
            rule.waitUntil(60_000) { titles().size > 1 && titles().any { !it.boundsInRoot.isEmpty } }
            rule.onAllNodesWithText("Reopen tune")[titles().indexOfFirst { !it.boundsInRoot.isEmpty }].performClick()
            rule.waitUntil(60_000) { titles().size == 1 }
        }
        openFromMiniPlayer()
        // Swiped down, the full player collapses back to the mini player; a tap on it opens the full player again.
        rule.onAllNodesWithText("Reopen tune")[0].performTouchInput { swipeDown(centerY, centerY + 300f) }
        openFromMiniPlayer()
    }
}

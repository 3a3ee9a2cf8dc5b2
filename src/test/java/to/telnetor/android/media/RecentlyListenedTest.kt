package to.telnetor.android.media

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.audio.screens.AudioScreen
import to.telnetor.android.ui.root.screens.LocalNavController

/** Each track the app's audio engine plays is listed on the Audio screen, newest first. */
@RunWith(RobolectricTestRunner::class)
class RecentlyListenedTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @get:Rule val compose = createComposeRule()

    @Test
    fun playedTracksAreListedNewestFirst() {
        SignIn.phone()
        // Ten-minute tracks (media/long-*), so that none ends before it is reported playing.
        val url = TestHost.backend.baseUrl() + "media/long-"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        // The tracks' owner (a list shows a track with its owner).
        val owner = db.openHelper.writableDatabase.insert("Users", SQLiteDatabase.CONFLICT_NONE, ContentValues().apply {
            put("avatar", 0); put("name", "Anna Writer"); put("email", ""); put("hasAvatar", 0); put("blocked", 0); put("gen", 0)
        })
        val player = AppHelpers.getAudioPlayer()
        val titles = listOf("First song", "Second song", "Third song")
        titles.forEachIndexed { i, title ->
            // A track of its own post (its post row is left out).
            val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "r$i", url = "$url$i.wav", title = title, postId = 20L + i, duration = 60000, ownerId = owner))
            player.playUnit(PostUnit(MediaType.audio_file).apply { this.id = "r$i"; this.url = "$url$i.wav"; audioId = id })
            // The player's clock is the main looper's: it moves a frame a turn while the test waits.
            SignIn.await<Boolean>("$title listened") {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
                db.audioFileDao().getRecentlyListened().any { it.audioFile.title == title }
            }
        }
        compose.setContent {
            AppNightModeTheme { CompositionLocalProvider(LocalNavController provides rememberNavController()) { AudioScreen() } }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText(titles[0]).fetchSemanticsNodes().isNotEmpty() }
        val tops = titles.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(tops.toString(), tops[2] < tops[1] && tops[1] < tops[0])
    }
}

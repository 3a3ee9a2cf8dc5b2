/*
 * Tests the app-wide audio player returned by AppHelpers.getAudioPlayer. Each playback test
 * inserts audio rows straight into the app database with foreign keys switched off and builds a
 * PostUnit whose audioId is the inserted row id. It then calls playUnit and waits until
 * playerState holds a PlayState before checking the ExoPlayer's current item, the queue or the
 * current audio's row. The last test checks that a unit of another media type starts nothing.
 */
package to.telnetor.android.media

import androidx.media3.common.Player
import app.audio.queue.ClickItem
import app.download.PlayState
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel

/** The audio engine the app builds at start plays a post's audio unit that the backend stand-in serves. */
@RunWith(RobolectricTestRunner::class)
class AudioPlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    /**
     * Every unit built here has server id "a1" and the tone.wav URL whatever its type; tests
     * override id where their row uses another server id.
     */
    private fun unit(type: MediaType, audioId: Long) = PostUnit(type).apply {
        id = "a1"; url = TestHost.backend.baseUrl() + "media/tone.wav"; this.audioId = audioId
    }

    @Test
    fun playsPostAudio() {
        // The same URL as unit() gives, so the played item's mediaId can be compared with it.
        val url = TestHost.backend.baseUrl() + "media/tone.wav"
        // The row as the post screen stores it (its post and owner rows are left out).
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        // insertRow returns the new row's id, which becomes the unit's audioId and is how the
        // player finds the row.
        val id = db.audioFileDao().insertRow(
            AudioFileEntity(serverId = "a1", url = url, size = 16044, title = "Tone", postId = 7, duration = 1000)
        )
        // Runs pending main-thread work before the player is fetched.
        ShadowLooper.idleMainLooper()
        val player = AppHelpers.getAudioPlayer()
        player.playUnit(unit(MediaType.audio_file, id))
        // Waits until the state is any PlayState instance.
        SignIn.await("playing") { player.playerState.value is PlayState }
        // The media item's id is expected to be the track URL.
        assertEquals(url, player.exoPlayer.currentMediaItem?.mediaId)
        assertTrue(player.playerState.value is PlayState)
        // The title comes from the inserted row.
        assertEquals("Tone", player.currentAudio?.audioFile?.title)
    }

    @Test
    fun previousFromFirstTrackGoesToLast() {
        val url = TestHost.backend.baseUrl() + "media/tone.wav"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        // Two tracks of one post (url is a unique column: each track has its own).
        val ids = (0..1).map {
            // Each track's URL gets a "?0" or "?1" query to satisfy the unique column; position 0
            // and 1 give the tracks their order.
            db.audioFileDao().insertRow(AudioFileEntity(serverId = "a$it", url = "$url?$it", title = "T$it", postId = 7, position = it))
        }
        val player = AppHelpers.getAudioPlayer()
        // The id is set to "a0" to match the first row's server id.
        player.playUnit(unit(MediaType.audio_file, ids[0]).apply { id = "a0" })
        SignIn.await("playing") { player.playerState.value is PlayState }
        // Skipping back from index 0 is expected to wrap round to the last track, not restart the
        // first.
        player.skipToPrevious()
        SignIn.await("the last track") { player.currentAudio?.audioFile?.title == "T1" }
        // With two tracks, index 1 is the last one.
        assertEquals(1, player.exoPlayer.currentMediaItemIndex)
        assertEquals("T1", player.currentAudio?.audioFile?.title)
    }

    @Test
    fun clickOnThePlayingQueueItemKeepsItPlaying() {
        val url = TestHost.backend.baseUrl() + "media/tone.wav"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "a1", url = url, title = "Tone", postId = 7, duration = 1000))
        val player = AppHelpers.getAudioPlayer()
        player.playUnit(unit(MediaType.audio_file, id))
        SignIn.await("playing") { player.playerState.value is PlayState }
        // single() fails unless the queue holds exactly one item, which is the track already
        // playing.
        AudioQueueViewModel().onEvent(ClickItem(player.queue.value!!.items.single()))
        // Lets the click's main-thread handling run before the state is checked.
        ShadowLooper.idleMainLooper()
        assertTrue(player.playerState.value is PlayState)
        assertEquals(url, player.exoPlayer.currentMediaItem?.mediaId)
    }

    @Test
    fun refusesWrongUnitType() {
        ShadowLooper.idleMainLooper()
        val player = AppHelpers.getAudioPlayer()
        player.playUnit(unit(MediaType.image, 1))
        ShadowLooper.idleMainLooper()
        // An image unit leaves ExoPlayer with nothing prepared, and no queue is created for it.
        assertEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)
        assertEquals(null, player.queue.value)
    }
}

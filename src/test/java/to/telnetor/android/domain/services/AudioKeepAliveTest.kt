/*
 * Checks that playing an audio unit makes the app start AudioPlayerKeepAliveService, and that the
 * service runs in the foreground with the player's own notification. An audio row pointing at a
 * tone file on the test host is stored first, and its generated id is tied to the PostUnit given
 * to the player. The test then catches the started-service intent, checks its target and builds
 * the service from that same intent.
 */
package to.telnetor.android.domain.services

import android.app.Application
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.service.AudioPlayerKeepAliveService

/** Playing audio posts the player's notification, which starts the keep-alive service in the foreground with it. */
@RunWith(RobolectricTestRunner::class)
class AudioKeepAliveTest {
    companion object {
        /**
         * Runs once before any test in the class, so the backend URL used below already exists.
         */
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @Test
    fun playbackKeepsTheServiceInTheForeground() {
        val url = TestHost.backend.baseUrl() + "media/tone.wav"
        // Foreign key checks are off for this connection, so the row can name postId 7 without a
        // matching post row.
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val id = db.audioFileDao().insertRow(AudioFileEntity(serverId = "a1", url = url, size = 16044, title = "Tone", postId = 7, duration = 1000))
        ShadowLooper.idleMainLooper()
        val player = AppHelpers.getAudioPlayer()
        player.playUnit(PostUnit(MediaType.audio_file).apply { this.id = "a1"; this.url = url; audioId = id })

        val app = AppHelpers.getApplicationInstance() as Application
        val start = SignIn.await("keep-alive started") { shadowOf(app).nextStartedService }
        assertEquals(AudioPlayerKeepAliveService::class.java.name, start.component!!.className)
        val service = Robolectric.buildService(AudioPlayerKeepAliveService::class.java, start).create().startCommand(0, 1).get()
        // assertSame checks identity: the foreground notification must be the very object the
        // player holds, not an equal one.
        assertSame(player.notification!!, shadowOf(service).lastForegroundNotification)
    }
}

/*
 * Tests downloading a post's audio through the app's download controller. Each test signs in
 * first; download() asks for the download, finds the single unique work named after the profile
 * id, lets it run and returns the row once it leaves IN_PROGRESS. The cases check an encrypted
 * file that then plays through the app's own scheme, a data-source open past the data that fails,
 * a missing file that ends failed with no path, and a failed download's Repeat notification action
 * that queues the download again and shows progress.
 */
package to.telnetor.android.media

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import to.telnetor.mobile.R
import androidx.work.testing.WorkManagerTestInitHelper
import android.net.Uri
import androidx.media3.datasource.DataSpec
import app.download.CipherKeyStore
import app.download.EncryptedDownloadDataSource
import app.download.PlayState
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import java.io.File
import kotlin.concurrent.thread

/** A post's audio is downloaded from the backend stand-in, stored encrypted, and played from the device. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @Before
    fun signIn() {
        SignIn.phone()
        // Runs main-thread work pending after sign-in before a test starts.
        ShadowLooper.idleMainLooper()
    }

    /** Asks the controller for the unit's download and lets the queued work run; returns the row it ends with. */
    private fun download(unit: PostUnit): DownloadFileEntity {
        // Starts the request through the download controller, as the app's player settings do.
        AppHelpers.getPlayerVideoSettings().startDownload(unit, false)
        // the controller queues the row and the download work, which runs once the network is there
        val context = ApplicationProvider.getApplicationContext<Context>()
        // singleOrNull waits until exactly one entry exists under the profile's unique work name.
        val work = SignIn.await("queued") {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("files_download_" + SignIn.profile.id).get().singleOrNull()
        }
        // Without this the work would stay enqueued, as its constraints are never met on their own
        // here.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        return SignIn.await("download") {
            // Either SUCCESS or FAIL ends the wait; unit.id must be set, or !! throws.
            AppHelpers.getAppDatabase().downloadFileDao().findByServerId(unit.id!!)?.takeIf { it.state != DownloadState.IN_PROGRESS }
        }
    }

    @Test
    fun downloadsEncryptedAndPlaysOffline() {
        val url = TestHost.backend.baseUrl() + "media/song.wav"
        // Foreign keys are switched off so an audio row can be inserted without its post row.
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val audioId = db.audioFileDao().insertRow(AudioFileEntity(serverId = "d1", url = url, size = 16044, postId = 8, duration = 1000))
        val unit = PostUnit(MediaType.audio_file).apply { id = "d1"; this.url = url; this.audioId = audioId; size = 16044 }

        val row = download(unit)
        assertEquals(DownloadState.SUCCESS, row.state)
        // A WAV file starts with "RIFF", so different first four bytes show the stored file is not
        // the plain download.
        assertNotEquals("RIFF", String(File(row.path!!).readBytes().copyOf(4))) // not the plain header

        val player = AppHelpers.getAudioPlayer()
        // The unit's audioId links playback to the downloaded row.
        player.playUnit(unit)
        SignIn.await("playing") { player.playerState.value is PlayState }
        assertTrue(player.playerState.value is PlayState)
        // The "telnetor" scheme shows the item is read from the local encrypted download, not
        // fetched over HTTP.
        assertEquals("telnetor", player.exoPlayer.currentMediaItem?.localConfiguration?.uri?.scheme)
    }

    @Test
    fun openPastTheEndOfADownloadFails() {
        // The "?4" query gives this row a URL of its own, distinct from the other test's row.
        val url = TestHost.backend.baseUrl() + "media/song.wav?4"
        val db = AppHelpers.getAppDatabase().apply { openHelper.writableDatabase.execSQL("PRAGMA foreign_keys=OFF") }
        val audioId = db.audioFileDao().insertRow(AudioFileEntity(serverId = "d4", url = url, size = 16044, postId = 8, duration = 1000))
        val row = download(PostUnit(MediaType.audio_file).apply { id = "d4"; this.url = url; this.audioId = audioId; size = 16044 })
        // The data source reads rows from the database and keys from the current profile's key
        // store.
        val source = EncryptedDownloadDataSource(db, CipherKeyStore(AppHelpers.getAudioPlayer().profileInteractor.profileFlow.value))
        // A position past the file's data (a stored size larger than the file) ends the open with an error.
        var opened: Result<Long>? = null
        // The open runs on a daemon thread joined for at most 10 s, so a hang cannot stop the
        // test; position 20000 lies beyond the 16044 bytes, and -1 leaves the length unset.
        thread(isDaemon = true) { opened = runCatching { source.open(DataSpec(Uri.parse("telnetor://download/${row._id}"), 20000, -1)) } }.join(10_000)
        // Comparing with true also fails the test when opened is still null after the join timed
        // out.
        assertTrue(opened?.isFailure == true)
    }

    @Test
    fun missingFileEndsFailed() {
        // Nothing is served at media/f/none, so the download ends failed.
        val row = download(PostUnit(MediaType.audio_file).apply { id = "d2"; url = TestHost.backend.baseUrl() + "media/f/none" })
        assertEquals(DownloadState.FAIL, row.state)
        // A failed row keeps no file path.
        assertEquals(null, row.path)
    }

    @Test
    fun failedDownloadOffersRepeatAndShowsProgress() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Each poll advances the main looper 100 ms, then reads the notification with id 103 and
        // no tag, returning it once it matches.
        fun notification(what: String, match: (Notification) -> Boolean) = SignIn.await(what) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the notifier shows one progress a second
            notifications.getNotification(null, 103)?.takeIf(match)
        }
        // The first attempt fails because nothing is served at that URL.
        val row = download(PostUnit(MediaType.audio_file).apply { id = "d3"; url = TestHost.backend.baseUrl() + "media/f/none" })
        // Waits for the summary notification with a Repeat action, then takes that action.
        val repeat = notification("the summary") { n -> n.actions.orEmpty().any { it.title == context.getString(R.string.repeat) } }
            .actions.single { it.title == context.getString(R.string.repeat) }
        // The file is served now: repeat queues it again and downloads it, with its progress shown.
        AppHelpers.getAppDatabase().downloadFileDao().updateRow(row.apply { url = TestHost.backend.baseUrl() + "media/long-d3.wav" })
        // Fires the action's PendingIntent, as tapping Repeat would.
        repeat.actionIntent.send()
        // The earlier finished entry can still be listed under the same name, so the wait looks
        // for an enqueued one.
        val work = SignIn.await("queued again") {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("files_download_" + SignIn.profile.id).get()
                .firstOrNull { it.state == WorkInfo.State.ENQUEUED }
        }
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        // A progress maximum of 100 shows the progress notification for the new attempt.
        notification("the progress") { it.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100 }
        // The repeated download must end in SUCCESS.
        SignIn.await("downloaded again") { AppHelpers.getAppDatabase().downloadFileDao().findByServerId("d3")?.takeIf { it.state == DownloadState.SUCCESS } }
    }
}

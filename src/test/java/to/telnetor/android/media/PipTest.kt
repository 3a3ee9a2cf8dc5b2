/*
 * Runs MainActivity with picture-in-picture reported as a supported system feature and composes
 * one video post unit whose VKVideoView plays a backend file. The test then drives the ExoPlayer
 * underneath that view. A user-leave hint while paused must keep the activity out of
 * picture-in-picture, while the same hint during playback must enter it and register the receiver
 * for its actions. Each PipActions pending intent is then sent, and the test waits for the player
 * state that intent should produce. The await helper flushes snapshot writes and advances one
 * frame before each poll.
 */
package to.telnetor.android.media

import android.app.Application
import android.app.RemoteAction
import app.pip.PipActions
import android.os.Looper
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.ContentRef
import androidx.media3.common.Player
import one.video.player.ExoOneVideoPlayer
import one.video.vk.ui.views.VKVideoView
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.components.postunits.OkVideoUnitView
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** Leaving the app (MainActivity's user-leave hint) while a post's video plays opens it in picture-in-picture, whose buttons act on it. */
@RunWith(RobolectricTestRunner::class)
class PipTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) {
        Snapshot.sendApplyNotifications()
        compose.mainClock.advanceTimeByFrame()
        value()
    }

    @Test
    fun leavingWhileVideoPlaysEntersPip() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The feature is set before the activity is built, so any check made during setup already
        // sees it.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val unit = PostUnit(MediaType.ok_video).apply {
            id = "v1"; vid = "v1"; width = 640; height = 360; mpeg480Url = TestHost.backend.baseUrl() + "media/long-v1.wav"
        }
        activity.setContent { OkVideoUnitView(ContentRef("p1", "anna", null, "Anna Writer", null, "", 0, null, null, null), unit) }
        val view = await("the player") { activity.findViewById<VKVideoView>(R.id.vk_video_view) }
        view.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)!!.performClick()
        // The play/pause click starts loading; a set source and a positive duration mean the media
        // is in.
        await("loaded") { view.player?.takeIf { it.source != null && it.duration > 0 } }
        // Paused at its start, ready (Robolectric plays as fast as its clock is moved on).
        val exo = (view.player as ExoOneVideoPlayer).exoPlayer
        exo.pause()
        exo.seekTo(0)
        // Every poll calls SignIn.moveClock so the player's state keeps moving while the test
        // waits.
        await("ready at the start") { SignIn.moveClock(); exo.playbackState == Player.STATE_READY }
        // Paused, leaving the app keeps it; playing, leaving opens picture-in-picture with the player's actions.
        controller.userLeaving()
        // This single poll gives the hint one flush and one frame to be handled before the mode is
        // checked.
        await("the hint handled") { true }
        assertFalse(activity.isInPictureInPictureMode)
        view.playerControl.resume()
        controller.userLeaving()
        await("picture-in-picture") { activity.isInPictureInPictureMode }
        await("its actions' receiver") {
            // The action string is matched literally against each registered receiver's intent
            // filter.
            shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("TelnetorExoPlayerPipActionReceiver:intent_action") }
        }
        // The window's buttons, sent as the system sends them: replay at the end, pause, 10 s on and back, play.
        val actions = PipActions(activity)
        val looper = shadowOf(Looper.getMainLooper())
        // Idling the main looper after send delivers and handles the broadcast before the next
        // check runs.
        fun press(action: RemoteAction) { action.actionIntent.send(); looper.idle() }
        exo.seekTo(exo.duration)
        await("the end") { SignIn.moveClock(); exo.playbackState == Player.STATE_ENDED }
        press(actions.replayAction)
        press(actions.pauseAction)
        // After replay and pause, the player must be ready, not set to play, and within the first
        // second (below 1000 ms).
        await("replayed, paused") { SignIn.moveClock(); exo.playbackState == Player.STATE_READY && !exo.playWhenReady && exo.currentPosition < 1000 }
        val at = exo.currentPosition
        press(actions.seekForwardAction)
        // The player is paused, so its position stays put and equality is exact: at 300 ms the
        // position must become 10300.
        await("10 s on") { exo.currentPosition == at + 10000 }
        press(actions.seekBackwardAction)
        // Seeking back returns to the recorded position, with no drift because playback stays
        // paused.
        await("10 s back") { exo.currentPosition == at }
        press(actions.playAction)
        await("playing") { exo.playWhenReady }
    }
}

/*
 * Drives a post's ok_video unit under Robolectric and presses each action of the player
 * notification in turn, checking that the player follows. The unit is composed in a bare activity;
 * once its player view appears, a listener pauses it on ready and the controls' play button starts
 * it, so the notification settles on its resume title. The local button helper polls the
 * notification's actions by index and title, and press sends the found action's intent. Rewind and
 * fast-forward are then checked against the player's position, and resume against playWhenReady.
 */
package to.telnetor.android.media

import android.Manifest
import android.app.Application
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.ContentRef
import one.video.player.ExoOneVideoPlayer
import one.video.player.OneVideoPlayer
import one.video.vk.ui.views.VKVideoView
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
import to.telnetor.android.ui.videoview.VkPlayerNotificationManager
import to.telnetor.mobile.R

/** Each button of the video player's notification (rewind, resume/pause, fast-forward) acts on the playing post video. */
@RunWith(RobolectricTestRunner::class)
class VideoNotificationTest {
    companion object {
        /**
         * Runs once before the class's test, so TestHost.backend.baseUrl() has a host for the clip
         * URL built below.
         */
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    /**
     * An empty rule: the test builds its own activity and calls setContent itself, and the rule
     * supplies the main clock that await advances.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Before each check of value, hands on snapshot writes made outside composition and moves the
     * compose clock on by one frame.
     */
    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) {
        Snapshot.sendApplyNotifications()
        compose.mainClock.advanceTimeByFrame()
        value()
    }

    @Test
    fun notificationButtonsActOnTheVideo() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val unit = PostUnit(MediaType.ok_video).apply {
            id = "n1"; vid = "n1"; width = 640; height = 360; mpeg480Url = TestHost.backend.baseUrl() + "media/long-n1.wav"
        }
        val post = ContentRef("p1", "anna", null, "Anna Writer", null, "", 0, null, null, null)
        activity.setContent { OkVideoUnitView(post, unit) }
        val view = await("the player") { activity.findViewById<VKVideoView>(R.id.vk_video_view) }
        // Paused as soon as it starts (the ten-minute clip would play through at once under Robolectric).
        view.addPlayerListener(object : OneVideoPlayer.Listener {
            override fun onReady(player: OneVideoPlayer) = view.playerControl.pause()
        })
        // The click starts playback; the listener above pauses it once ready, which puts resume at
        // index 1 of the notification.
        view.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)!!.performClick()
        val control = view.playerControl
        // Matching both index and title means waiting for index 1 titled resume also waits for the
        // paused state; SignIn.moveClock runs before each check.
        fun button(index: Int, title: Int) = await("the ${app.getString(title)} button") {
            SignIn.moveClock()
            VkPlayerNotificationManager.notification?.actions?.getOrNull(index)?.takeIf { it.title == app.getString(title) }
        }
        fun press(index: Int, title: Int) = button(index, title).actionIntent.send()
        // Paused (the notification offers resume): Robolectric may have played the clip far already.
        button(1, R.string.resume)
        val start = control.position
        press(0, R.string.rewind)
        // The target is clamped at zero: from a start of 40 000 ms it is 25 000, from 10 000 ms it
        // is max(0, -5000) = 0.
        val back = await("back") { maxOf(0L, start - 15000L).takeIf { control.position == it } }
        // With back at 25 000 ms, the wait below passes once the position reaches 39 000 ms.
        press(2, R.string.fforward)
        await("forward") { control.position >= back + 14000L } // 15 s on (the end may cut it)
        press(1, R.string.resume)
        // Resume counts as done once the underlying ExoPlayer's playWhenReady is true; the
        // position is not checked at this point.
        await("resumed") { (view.player as ExoOneVideoPlayer).exoPlayer.playWhenReady }
    }
}

package to.telnetor.android.media

import android.Manifest
import android.app.Application
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.ContentRef
import one.video.player.ExoOneVideoPlayer
import one.video.player.OneVideoPlayer
import one.video.vk.ui.views.VKVideoView
import org.junit.Assert.assertTrue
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
import to.telnetor.android.ui.videoview.VkVideoWrapper
import to.telnetor.mobile.R

/** A seek made from the video notification while the video is paused holds when it resumes (as VideoNotificationTest). */
@RunWith(RobolectricTestRunner::class)
class VideoNotificationSeekTest {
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
    fun rewindWhilePausedHoldsAfterResume() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val unit = PostUnit(MediaType.ok_video).apply {
            id = "s1"; vid = "s1"; width = 640; height = 360; mpeg480Url = TestHost.backend.baseUrl() + "media/long-s1.wav"
        }
        val post = ContentRef("p1", "anna", null, "Anna Writer", null, "", 0, null, null, null)
        activity.setContent { OkVideoUnitView(post, unit) }
        val view = await("the player") { activity.findViewById<VKVideoView>(R.id.vk_video_view) }
        // Paused as soon as it starts (the ten-minute clip would play through at once under Robolectric). Resumed from
        // the notification, it is paused again at once, as the notification's pause does (here a second button would come
        // after the clip's end): the wrapper keeps the paused position.
        var pauseOnResume = false
        view.addPlayerListener(object : OneVideoPlayer.Listener {
            override fun onReady(player: OneVideoPlayer) = view.playerControl.pause()
            override fun onResumed(player: OneVideoPlayer) {
                if (pauseOnResume) VkVideoWrapper.activeWrapper!!.pausePlayback().also { pauseOnResume = false }
            }
        })
        view.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)!!.performClick()
        val control = view.playerControl
        fun button(index: Int, title: Int) = await("the ${app.getString(title)} button") {
            SignIn.moveClock()
            VkPlayerNotificationManager.notification?.actions?.getOrNull(index)?.takeIf { it.title == app.getString(title) }
        }
        // 40 s in, ready (Robolectric plays as fast as its clock is moved on, as in PipTest).
        button(1, R.string.resume)
        val exo = (view.player as ExoOneVideoPlayer).exoPlayer
        exo.seekTo(40000)
        fun paused() = await("paused") { SignIn.moveClock(); exo.playbackState == Player.STATE_READY && !exo.playWhenReady }
        paused()
        // From the notification: resume (paused again at once), then 15 s back twice.
        pauseOnResume = true
        button(1, R.string.resume).actionIntent.send()
        await("paused again") { !pauseOnResume }
        paused()
        var back = control.position
        repeat(2) {
            back = maxOf(0L, back - 15000L)
            button(0, R.string.rewind).actionIntent.send()
            await<Boolean>("back") { control.position == back }
        }
        // Resumed there: no jump to the position the pause left.
        val seeks = mutableListOf<Long>()
        exo.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        button(1, R.string.resume).actionIntent.send()
        await("resumed") { exo.playWhenReady }
        assertTrue("resumed from $back at $seeks", seeks.all { it == back })
    }
}


package to.telnetor.android.media

import android.Manifest
import android.app.Application
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import to.telnetor.android.ui.root.screens.FullscreenVkVideo
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.ContentRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import to.telnetor.android.ui.videoview.VkVideoKeepAliveService
import to.telnetor.android.ui.videoview.VkVideoWrapper
import one.video.player.OneVideoPlayer
import one.video.vk.ui.views.VKVideoView

/**
 * A post's video unit (OkVideoUnitView, what the post page draws for an ok_video unit): the play
 * button of the player's controls starts the stand-in's file; paused, the player notification
 * is shown and the keep-alive service runs in the foreground with it. (The served file is a PCM WAV:
 * Robolectric has no video decoder, the player and its state machine are the same.)
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    // Windows composed during the test recompose through the rule (Compose's main dispatcher is shared
    // by every test class of the JVM).
    @get:Rule val compose = createEmptyComposeRule()

    // One frame at a time (the player's controls keep laying out while it plays, so Compose is never
    // idle), after handing on state written outside composition (e.g. by the fullscreen listener).
    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) {
        Snapshot.sendApplyNotifications()
        compose.mainClock.advanceTimeByFrame()
        value()
    }

    /** The unit in [activity] beside the root screen's fullscreen slot; started with the play button, paused at once. */
    private fun startPausedVideo(activity: AppCompatActivity, vid: String, fullscreen: MutableState<Boolean>): VKVideoView {
        val url = TestHost.backend.baseUrl() + "media/$vid.wav"
        // A wrapper already showing the same vid would be reused: each test has its own.
        val unit = PostUnit(MediaType.ok_video).apply { id = vid; this.vid = vid; width = 640; height = 360; mpeg480Url = url }
        val post = ContentRef("p1", "anna", null, "Anna Writer", null, "", 0, null, null, null)
        // No preview: the unit shows the player with the video set, not started.
        activity.setContent { Box { OkVideoUnitView(post, unit); FullscreenVkVideo(fullscreen) } }
        val view = await("the player") { activity.findViewById<VKVideoView>(to.telnetor.mobile.R.id.vk_video_view) }
        // A served clip lasts 1 s (long-*: ten minutes) and Robolectric's audio track plays what it is
        // given at once: the user pauses as soon as playback starts.
        view.addPlayerListener(object : OneVideoPlayer.Listener {
            override fun onReady(player: OneVideoPlayer) = view.playerControl.pause()
        })
        // The play button of the player's controls.
        view.findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)!!.performClick()
        // Playing makes the view's wrapper the active one (the one the fullscreen screen shows).
        await("the player active") { SignIn.moveClock(); VkVideoWrapper.activeWrapper?.takeIf { it.videoView === view } }
        assertEquals(url, view.player?.source?.preferredUri()?.first.toString())
        return view
    }

    @Test
    fun postVideoPlaysAndKeepsServiceAlive() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A ten-minute clip, so it can't end before the test has paused it.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        startPausedVideo(activity, "long-clip1", mutableStateOf(false))
        // Paused: the notification offers resume (while playing it offered pause).
        val resume = app.getString(to.telnetor.mobile.R.string.resume)
        val notification = await("the paused notification") {
            VkPlayerNotificationManager.notification?.takeIf { it.actions[1].title == resume }
        }
        // ... and is handed to the keep-alive service, which the wrapper starts.
        await("the notification handed on") { VkVideoKeepAliveService.foregroundNotification === notification }
        val intent = await("the keep-alive start") { shadowOf(app).nextStartedService }
        assertEquals(VkVideoKeepAliveService::class.java.name, intent.component?.className)
        val service = Robolectric.buildService(VkVideoKeepAliveService::class.java, intent).create().startCommand(0, 1).get()
        assertSame(notification, shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun fullscreenButtonOpensLandscapeScreenAndBackLeavesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fullscreen = mutableStateOf(false)
        val view = startPausedVideo(activity, "clip2", fullscreen)
        view.findViewById<View>(androidx.media3.ui.R.id.exo_fullscreen)!!.performClick()
        await("fullscreen") { fullscreen.value && activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
        activity.onBackPressedDispatcher.onBackPressed()
        await("back from fullscreen") { !fullscreen.value && activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
        assertEquals(false, VkVideoWrapper.activeWrapper!!.fullscreenController.isFullscreen)
    }

    /** Records the picture-in-picture parameters the app gives the activity. */
    class PipActivity : AppCompatActivity() {
        var pipParams: PictureInPictureParams? = null
        override fun setPictureInPictureParams(params: PictureInPictureParams) { pipParams = params }
    }

    @Test
    fun activeVideoGivesPipItsBounds() {
        val activity = Robolectric.buildActivity(PipActivity::class.java).setup().get()
        val view = startPausedVideo(activity, "clip3", mutableStateOf(false))
        // The video view is laid out anew (e.g. the post scrolled): the picture-in-picture window
        // will open from its new bounds.
        view.layout(0, 100, 320, 280)
        val bounds = Rect().also { view.getGlobalVisibleRect(it) }
        assertEquals(bounds, activity.pipParams?.sourceRectHint)
    }
}

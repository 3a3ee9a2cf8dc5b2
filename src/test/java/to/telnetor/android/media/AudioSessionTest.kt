package to.telnetor.android.media

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaBrowser
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.audioplayer.AudioMediaService

/**
 * A system media controller (lock screen, headset, car) finds the app's media library service in
 * the manifest, connects to it and gets the audio engine's session and player.
 */
@RunWith(RobolectricTestRunner::class)
class AudioSessionTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @Test
    fun controllerConnectsToEngineSession() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = ComponentName(app, AudioMediaService::class.java)
        // Robolectric binds no service by itself: the bind goes to the created service's binder.
        val service = Robolectric.buildService(AudioMediaService::class.java).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app.packageName, component.className)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind))
        val future = MediaBrowser.Builder(app, SessionToken(app, component)).buildAsync()
        val browser = SignIn.await("the connection") { future.takeIf { it.isDone }?.get() }
        val session = AppHelpers.getAudioPlayer().getMediaSession()!!
        assertTrue(browser.isConnected)
        assertEquals(session.token, browser.connectedToken)
        assertEquals(AppHelpers.getAudioPlayer().exoPlayer.playbackState, browser.playbackState)
        browser.release()
    }
}

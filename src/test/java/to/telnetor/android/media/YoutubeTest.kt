/*
 * Checks that the YouTube holder saves a paused position under the video id, cues a new holder's
 * player there, and deletes the entry once playback ends. A dynamic proxy stands in for
 * YouTubePlayer and records the arguments of cueVideo; each holder() call builds a fresh holder
 * for the same URL, so only the shared postUnitPositionInteractor carries the position from one to
 * the next.
 */
package to.telnetor.android.media

import androidx.test.core.app.ApplicationProvider
import app.ui.helpers.AppHelpers
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.youtube.YoutubePlayerHolder
import java.lang.reflect.Proxy

/**
 * A post's YouTube unit: the holder keeps the watched position (whole seconds) when paused, cues the
 * next player there, and forgets it once the video ended. The web player itself can't load here, so
 * its callbacks are given by hand.
 */
@RunWith(RobolectricTestRunner::class)
class YoutubeTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @Test
    fun keepsWatchedPosition() {
        SignIn.phone()
        val cued = mutableListOf<Any>()
        // Every call returns null except methods with a primitive boolean result, which get false,
        // since a null there would fail unboxing.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, m, a ->
            if (m.name == "cueVideo") cued.addAll(a)
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as YouTubePlayer
        val url = "https://www.youtube.com/watch?v=abc123"
        fun holder() = YoutubePlayerHolder(ApplicationProvider.getApplicationContext(), url, PostUnit(MediaType.link).apply { this.url = url })
        val positions = AppHelpers.getAppHolder().postUnitPositionInteractor

        holder().apply { onCurrentSecond(player, 42.7f); onStateChange(player, PlayerState.PAUSED) }
        SignIn.await("saved") { positions.findEntity("abc123") }
        holder().onReady(player)
        // The 42.7 reported before the pause arrives as 42f, next to the id taken from the URL's v
        // parameter.
        assertEquals(listOf("abc123", 42f), cued)

        holder().apply { onCurrentSecond(player, 99f); onStateChange(player, PlayerState.ENDED) }
        // The entry is removed after ENDED even though 99 was reported just before.
        SignIn.await("deleted") { positions.findEntity("abc123") == null }
    }
}

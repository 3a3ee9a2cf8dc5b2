package to.telnetor.android.media

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cache.entities.PhotoEntity
import app.report.ui.ShowPhoto
import app.report.ui.ShowScaledPhoto
import java.net.URL
import javax.imageio.ImageIO
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost

/**
 * The app's own image loading (app/photo RemoteImagePainter through PhotoView, as a notification's
 * author picture is drawn): the stand-in's picture replaces the placeholder on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoadTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    // Windows composed during the test recompose through the rule (Compose's main dispatcher is shared
    // by every test class of the JVM).
    @get:Rule val compose = createEmptyComposeRule()

    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) { compose.waitForIdle(); value() }

    @Test
    fun servedPictureIsDrawn() {
        val url = TestHost.backend.baseUrl() + "media/avatar-load.png"
        // The stand-in draws every picture in one colour.
        val colour = ImageIO.read(URL(url)).getRGB(0, 0) or (0xff shl 24)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ShowScaledPhoto(PhotoEntity(url), 40f, Modifier.size(40.dp)) }
        await("the picture") {
            val bitmap = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
            ShadowLooper.idleMainLooper()
            val px = activity.resources.displayMetrics.density * 20
            bitmap.getPixel(px.toInt(), px.toInt()) == colour
        }
    }

    @Test
    fun pictureAskedWithAnUnspecifiedHeightIsDrawn() {
        val url = TestHost.backend.baseUrl() + "media/avatar-width.png"
        val colour = ImageIO.read(URL(url)).getRGB(0, 0) or (0xff shl 24)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // width 40 px, height unspecified (NaN), packed as the painter takes it
        val size = (40f.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
        activity.setContent { ShowPhoto(PhotoEntity(url), size, Modifier.size(40.dp)) }
        await("the picture") {
            val bitmap = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
            ShadowLooper.idleMainLooper()
            val px = activity.resources.displayMetrics.density * 20
            bitmap.getPixel(px.toInt(), px.toInt()) == colour
        }
    }
}

package to.telnetor.android

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.ui.root.MainActivity
import java.io.File

/**
 * The start command (README): starts the backend stand-in, points every host of the app at it
 * (the `telnetor.host.*` system properties that ApiEnvironment.LOCAL reads), starts App and
 * MainActivity under Robolectric, saves what the screen shows to target/start.png and prints the
 * texts on it. Signed out, the root screen is the sign-in chooser; signed in (through the phone
 * sign-in, SignIn), the feed with its bottom bar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestHost.start()
        }
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        screenshot(activity, File("target/start.png"))
        val texts = texts(activity.window.decorView)
        println("On screen: $texts")
        assertTrue(texts.contains(activity.getString(R.string.login_sign_in_and_registration)))
    }

    @Test
    fun signedIn() {
        SignIn.phone()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The newest post of the stand-in's seed data opens the feed; the bottom bar is under it.
        SignIn.await("the feed") { frame(activity); texts(activity.window.decorView).contains("What should I draw next?") }
        screenshot(activity, File("target/start-signed-in.png"))
        val texts = texts(activity.window.decorView)
        println("On screen: $texts")
        assertTrue(texts.contains(activity.getString(R.string.main_nav_bar_feed)))
    }

    /** Draws the window once (Robolectric draws no frame by itself), so Compose lays out what has loaded. */
    private fun frame(activity: Activity) {
        val view = activity.window.decorView
        view.draw(android.graphics.Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
    }

    private fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        ShadowLooper.idleMainLooper()
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

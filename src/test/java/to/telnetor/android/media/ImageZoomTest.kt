/*
 * Opens the image viewer screen on two backend pictures inside a FragmentActivity, where each page
 * is a fragment inside a ViewPager2. The test double-taps the first page's TouchImageView, pages
 * away and back without animation, and expects the same view instance to come back unzoomed. Each
 * wait goes through the class's await helper. That helper flushes pending snapshot writes and
 * advances the rule's main clock by one frame before every poll, so composition moves on while
 * SignIn.await retries.
 */
package to.telnetor.android.media

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.rememberNavController
import androidx.viewpager2.widget.ViewPager2
import com.ortiz.touchview.TouchImageView
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.ImageViewInput
import to.telnetor.android.ui.imageview.IMAGE_CONTROL_TAG
import to.telnetor.android.ui.imageview.ImageViewScreen

/** The image viewer's page zooms on a double tap; the zoom is reset when the page comes back. */
@RunWith(RobolectricTestRunner::class)
class ImageZoomTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    private fun <T : Any> await(what: String, value: () -> T?): T = SignIn.await(what) {
        // Snapshot writes made outside a composition are only seen by recomposition once apply
        // notifications are sent, so this comes before the frame is advanced.
        Snapshot.sendApplyNotifications()
        compose.mainClock.advanceTimeByFrame()
        value()
    }

    /**
     * This is a depth-first search through the view tree that returns the first ViewPager2 it
     * meets, or null if there is none.
     */
    private fun pager(v: View): ViewPager2? = v as? ViewPager2 ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { pager(it) }

    @Test
    fun doubleTapZoomsAndComingBackResets() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val images = listOf("z1", "z2").map { TestHost.backend.baseUrl() + "media/$it.png" }
        activity.setContent { ImageViewScreen(ImageViewInput(0, images), rememberNavController()) }
        // The shown (resumed) page's zoomable image, once its picture is in.
        fun image() = activity.supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view
            ?.findViewWithTag<TouchImageView>(IMAGE_CONTROL_TAG)?.takeIf { it.drawable != null && it.width > 0 }
        // image() waits for a drawable and a nonzero width, so the taps below land on a laid-out
        // picture.
        val image = await("the image") { image() }
        val t = SystemClock.uptimeMillis()
        // Two down/up pairs hit the same point (50, 50) at t, t+50, t+150 and t+200 ms. The second
        // down comes 100 ms after the first up, well inside the platform's double-tap timeout.
        listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)
            .forEach { (dt, action) -> image.dispatchTouchEvent(MotionEvent.obtain(t + dt, t + dt, action, 50f, 50f, 0)) }
        // This is checked right after dispatch with no wait, so the zoom has to be applied
        // synchronously by the touch handling.
        assertTrue(image.isZoomed)
        val pager = pager(activity.window.decorView)!!
        pager.setCurrentItem(1, false)
        // The wait passes once the resumed fragment's image is not the zoomed one. That includes a
        // null image while the next picture is still loading.
        await("the next page") { activity.supportFragmentManager.fragments.firstOrNull { it.isResumed }?.view?.takeIf { image() !== image } }
        pager.setCurrentItem(0, false)
        // The identity check requires the same view to return rather than a new one, so the
        // missing zoom shows a reset on return, not a freshly built view.
        await("the page back, its zoom reset") { image()?.takeIf { it === image && !it.isZoomed } }
    }
}

package to.telnetor.android.media

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import app.cache.entities.ContentRef
import castdevice.CastHostStandIn
import com.google.android.gms.cast.MediaMetadata
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.ui.components.postunits.OkVideoUnitView
import to.telnetor.mobile.R

/**
 * On the cast host's stand-in (Play services there, one cast device on the network) a post's video
 * shows the cast button; the device chosen in its chooser gets the video (its url and title, through
 * the app's CastController), and the play and pause buttons reach it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CastHostStandIn.PlayServices::class, CastHostStandIn.SharedContext::class, CastHostStandIn.Manager::class,
    CastHostStandIn.AnySession::class, CastHostStandIn.ConnectedSession::class, CastHostStandIn.Client::class,
    CastHostStandIn.ButtonFactory::class])
class CastDeviceTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    /**
     * No activity comes with the rule; the test builds one and the rule only queries its
     * composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Depth-first search that returns this view if it is of the type, otherwise the first match
     * among the children in order, or null when nothing in the subtree matches.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(type) }

    @Test
    fun chosenDeviceGetsThePostVideoAndPlaysAndPauses() {
        // Casting follows the signed-in session (the controller runs in its scope).
        SignIn.phone()
        val app = ApplicationProvider.getApplicationContext<Application>()
        CastHostStandIn.addDevice(app)
        val url = TestHost.backend.baseUrl() + "media/cast1.wav"
        // The 480p URL is the one the device is expected to receive as its content id.
        val unit = PostUnit(MediaType.ok_video).apply { id = "cast1"; vid = "cast1"; title = "Sea at dawn"; width = 640; height = 360; mpeg480Url = url }
        val post = ContentRef("p1", "anna", null, "Anna Writer", null, "", 0, null, null, null)
        // setup() brings the activity to resumed before content is set.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContent { OkVideoUnitView(post, unit) }
        // isShown requires the button and all its ancestors to be visible, so a button that exists
        // but is hidden keeps the wait going.
        val button = SignIn.await("the cast button") { activity.window.decorView.find(MediaRouteButton::class.java)?.takeIf { it.isShown } }
        button.performClick()
        // The chooser lists the device: the user picks it.
        val list = SignIn.await("the device listed") { ShadowDialog.getLatestDialog()?.window?.decorView?.find(ListView::class.java)?.takeIf { it.count > 0 } }
        val at = (0 until list.count).first { (list.adapter.getItem(it) as MediaRouter.RouteInfo).name == CastHostStandIn.DEVICE }
        // Passes the adapter's own view, position and the position as id, as a real tap on that
        // row would.
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
        val media = SignIn.await("the video on the device") { CastHostStandIn.loaded }
        assertEquals(url, media.contentId)
        // The title must reach the device in the metadata's title key.
        assertEquals("Sea at dawn", media.metadata?.getString(MediaMetadata.KEY_TITLE))
        val pause = app.getString(R.string.pause)
        // The Pause button appearing shows the UI has taken the device's playing state.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(pause).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(pause).performClick()
        // The device must report not playing after pause, and playing again after resume.
        SignIn.await("paused on the device") { !CastHostStandIn.playing }
        compose.onNodeWithText(app.getString(R.string.resume)).performClick()
        SignIn.await("playing on the device") { CastHostStandIn.playing }
    }
}

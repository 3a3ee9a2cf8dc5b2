package to.telnetor.android.deeplink

import android.content.Intent
import android.net.Uri
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.deeplink.DeepLinkActivity
import to.telnetor.android.ui.root.MainActivity

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /** Opens [link] as the system would and returns what DeepLinkActivity started (it finishes itself). */
    private fun open(link: String): Intent? {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun oauthRedirectGoesToSignIn() {
        val link = "to.telnetor.mobile:/oauth2redirect/google?code=c1&state=GOOGLE"
        val started = open(link)!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("ACTION_OAUTH", started.action)
        assertEquals(link, started.data.toString())
        // A state that names no provider is no sign-in: the link is passed on to be opened as it is.
        assertEquals("ACTION_OPEN_URI", open("to.telnetor.mobile:/oauth2redirect/x?state=none")!!.action)
    }

    @Test
    fun siteLinkOpensItsScreenForSignedInUser() {
        val link = "https://site.example/anna/posts/p1?tmid=v1&t=90&utm_source=mail"
        // Signed out, a site link only opens the main screen.
        assertNull(open(link)!!.action)
        SignIn.phone()
        val started = open(link)!!
        assertEquals("OPEN_POST", started.action)
        assertEquals("p1", started.getStringExtra("EXTRA_POST_SERVER_ID"))
        assertEquals("anna", started.getStringExtra("EXTRA_BLOG_SERVER_ID"))
        assertEquals("v1", started.getStringExtra("video_id"))
        assertEquals(90, started.getIntExtra("time", -1))
        // The link's utm_* parameters are kept for the requests it leads to.
        val utm = AppHelpers.getApplicationInstance().component().utmParamsExtractor.utmParams as Map<*, *>
        assertEquals("mail", utm["utm_source"])
        // A link to another site is opened as it is.
        assertEquals("ACTION_OPEN_URI", open("https://other.example/x")!!.action)
    }

    @Test
    fun siteLinkKinds() {
        // Without a link nothing is started.
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java).setup().get()
        assertNull(shadowOf(activity).nextStartedActivity)
        fun intent(path: String) = activity.buildIntentFor(Uri.parse("https://site.example$path"))!!
        val blog = intent("/anna?postsTagsIds=t1%2Ct2")
        assertEquals("OPEN_BLOG", blog.action)
        assertEquals(listOf("t1", "t2"), blog.getStringArrayExtra("EXTRA_POSTS_TAGS_IDS")!!.toList())
        val trial = intent("/anna/subscription-level/l1/promo/p1?linkId=k1")
        assertEquals(listOf("l1", "p1", "k1"), listOf("EXTRA_LEVEL_ID", "EXTRA_PROMO_ID", "EXTRA_LINK_ID").map { trial.getStringExtra(it) })
        assertEquals("video", intent("/anna/media/video").getStringExtra("EXTRA_MEDIA_TYPE"))
        assertEquals("to.telnetor.OPEN_VIDEO_STREAM", intent("/anna/streams/video_stream").action)
        assertNull(intent("").action)
        // A path on the site that names no screen is opened as it is.
        assertEquals("ACTION_OPEN_URI", intent("/anna/about").action)
        assertNull(activity.buildIntentFor(Uri.parse("https://other.example/anna")))
    }
}

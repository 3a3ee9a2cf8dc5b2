/*
 * Runs the paid-post teaser flow end to end under Robolectric. The test builds a bare activity
 * with a two-destination navigation host around the post editor and fills in a paid post. It
 * leaves and reopens the editor so the draft is restored, writes a bold teaser and picks a cover
 * through a picker registry that answers at once. It waits for the cover's upload work to succeed,
 * publishes, then signs in as another account and checks the served post through the API. screen()
 * must run before openEditor() or any navigation, because it is the only place that assigns `nav`.
 */
package to.telnetor.android.editor

import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.cache.entities.BlogIdImpl
import app.checkout.PostEditorScreen
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.navigation.NavHostController
import org.robolectric.annotation.Config
import status.RequestStatus
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.interactors.BlogRepository
import java.io.File
import java.time.Duration
import java.net.URL

/** A paid post's teaser cover picked in the post editor is uploaded and shown to a reader without access. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TeaserCoverTest {
    /**
     * JUnit runs host() once, before any test of this class runs.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * The rule owns no activity: screen() builds its own, and the rule only finds and drives nodes
     * in whatever is composed.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Waits with SignIn.await until the unique work has at least one entry, then marks every
     * entry's constraints met so the test driver can run work that would otherwise stay enqueued.
     */
    private fun runWork(name: String) {
        // A lambda rather than a value, so each poll queries WorkManager again; get() blocks on
        // the returned future.
        val work = { WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get() }
        SignIn.await(name) { work().takeIf { it.isNotEmpty() } }.forEach { WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(it.id) }
    }

    /**
     * Assigned during composition in screen(); reading it before screen() has composed throws,
     * being lateinit.
     */
    private lateinit var nav: NavHostController

    /** The editor as a destination the test opens (and leaves with back); the system picker answers with [image]. */
    private fun screen(image: Uri): FragmentActivity {
        // Every launch, whatever the contract or input, is answered at once with a one-item list
        // holding the image, so the editor's picker callback receives that Uri without any system
        // UI.
        val pickers = object : ActivityResultRegistryOwner {
            override val activityResultRegistry = object : ActivityResultRegistry() {
                override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                    dispatchResult(requestCode, listOf(image))
                }
            }
        }
        // setup() takes the activity through create, start and resume before content is set.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            // Overriding the registry owner makes any launcher the editor registers go through the
            // fake registry above instead of the activity's own.
            CompositionLocalProvider(LocalActivityResultRegistryOwner provides pickers) { AppNightModeTheme {
                nav = rememberNavController()
                // The empty "Home" start destination is what popBackStack returns to, so the
                // editor can be left and opened again as a new entry.
                NavHost(nav, startDestination = "Home") {
                    composable("Home") {}
                    composable("Editor") { PostEditorScreen(nav, null) }
                }
            } }
        }
        // Runs the queued main-looper work so the first composition has happened, and `nav` is
        // set, before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun openEditor(activity: FragmentActivity) {
        // Navigation is posted to the UI thread, where the NavController must be used.
        activity.runOnUiThread { nav.navigate("Editor") }
        // The editor loads its draft on the main looper, with a minimum delay: the wait moves the looper's clock on.
        compose.waitUntil(30_000) {
            // Each poll moves the paused main looper 100 ms forward, so the editor's delayed load
            // can fire within the 30 s wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The Publish label appearing is the sign that loading is done; fetchSemanticsNodes on
            // all matches returns an empty list instead of failing while it is absent.
            compose.onAllNodesWithText(activity.getString(R.string.txt_publish_now)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Anna makes a post paid (the draft is kept), reopens it, writes its teaser (a word in bold) and picks its cover, publishes: Vera is served the teaser's text and image. */
    @Test
    fun teaserCoverPickedInTheEditorIsShownToAReader() {
        // Registers the gallery provider under the authority used by the content Uri on the next
        // line.
        Robolectric.setupContentProvider(PostCoverTest.Gallery::class.java, "cover.gallery")
        val image = Uri.parse("content://cover.gallery/teaser.png")
        // A fixed pattern, byte i being i mod 241, that the last assertion compares byte for byte
        // with what the server serves.
        val bytes = ByteArray(1200) { (it % 241).toByte() }
        // The bytes are written to the cache directory under the same name as the Uri's last path
        // segment.
        File(App.instance.cacheDir, "teaser.png").writeBytes(bytes)
        SignIn.phone("+79990000001")
        // Waits until the online config reports an upload size limit above zero, that is, until
        // that config has been loaded.
        SignIn.await("online config") { AppHelpers.appConfig.onlineConfigCurrentVersion.uploadConfig.file.maxSize.takeIf { it > 0 } }
        // Caches the signed-in account's blog locally before the editor opens; getOrThrow fails
        // the test on an error result.
        runBlocking { BlogRepository(AppHelpers.getAppDatabase()).fetchAndCacheBlog(BlogIdImpl(SignIn.profile.blogUrl)).getOrThrow() }

        val activity = screen(image)
        openEditor(activity)
        // The title field is found by its text equal to the post_title string together with a text
        // action.
        compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.post_title))).performTextInput("Studio diary")
        // Index 1 of the editable nodes is taken as the body, so this depends on the order the
        // editor lays out its fields.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("The full story.")
        compose.onNodeWithTag("PostEditor.Access.PAYMENT").performClick()
        compose.onNodeWithTag("PostEditor.Price").performTextReplacement("150")
        // Leaving keeps the draft; the editor opened again restores it as a paid post, with its teaser on.
        activity.runOnUiThread { nav.popBackStack() }
        // Opening the editor again waits once more for the draft load, through the same
        // looper-advancing loop.
        openEditor(activity)
        val second = activity
        // Waits for the teaser cover section before typing, since it is absent until the restored
        // draft is paid.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.TeaserCover").fetchSemanticsNodes().isNotEmpty() }
        val teaser = compose.onNodeWithTag("PostEditor.Teaser")
        teaser.performTextInput("A glimpse of the studio.")
        // The teaser's own style buttons: "A glimpse" made bold.
        teaser.performTextInputSelection(TextRange(0, 9))
        // The Bold button is searched only under the TeaserCover node, so a Bold button elsewhere
        // in the editor is not the one clicked.
        compose.onNode(hasText("Bold") and hasAnyAncestor(hasTestTag("PostEditor.TeaserCover"))).performClick()
        // Clicking the clickable hint launches the picker, which the fake registry answers with
        // the teaser image.
        compose.onNode(hasText(second.getString(R.string.teaser_cover_hint)) and hasClickAction()).performClick()
        // Lets the upload work's constraints be met so the cover actually uploads.
        runWork("upload_work")
        val upload = SignIn.await("upload of the teaser cover") {
            // singleOrNull returns null when two rows match as well as when none does, so the wait
            // only ends on exactly one successful upload of this Uri.
            AppHelpers.getAppDatabase().uploadFileDao().getAll().singleOrNull { it.localUrl == image.toString() }?.takeIf { it.state == RequestStatus.SUCCESS }
        }
        val publish = second.getString(R.string.txt_publish_now)
        // Publishing is clicked only once a node with that text also has a click action.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(publish) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(publish).performClick()
        val post = SignIn.await("published") {
            // Polls the blog's first 20 posts until one has the test's title; the matching post is
            // what await returns.
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == "Studio diary" }
        }

        // Switches to a second account, which has not paid for the post.
        SignIn.phone("+79990000003")
        val seen = runBlocking { AppHelpers.api().getPost("anna", post.id, null, null, null, emptyMap()) }.body()!!
        // hasAccess false is what makes the server send the teaser in place of the full content.
        assertEquals(false, seen.hasAccess)
        val teaserJson = AppHelpers.getGson().toJson(seen.teaser)
        // The block's content is itself a JSON string inside the serialized teaser, hence the
        // escaped quotes. The span list [[0,0,9]] carries the bold selection's bounds 0 and 9 next
        // to the text and its "unstyled" block type.
        assertTrue(teaserJson, teaserJson.contains("[\\\"A glimpse of the studio.\\\",\\\"unstyled\\\",[[0,0,9]]]"))
        // single() fails unless the teaser holds exactly one image block.
        val cover = seen.teaser.filterIsInstance<PostUnitResponse.ImageBlock>().single()
        // The cover block's id must be the server id recorded for the editor's upload, tying the
        // published teaser to that upload.
        assertEquals(upload.serverId, cover.id)
        // Fetches the served URL and requires the same 1200 bytes written before the pick.
        assertArrayEquals(bytes, URL(cover.url).readBytes())
    }
}

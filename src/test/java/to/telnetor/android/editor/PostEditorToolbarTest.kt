/*
 * Drives the real post editor screen, opened from the author's page, in Compose UI tests on
 * Robolectric. openEditor composes a NavHost holding the author screen and the editor route, taps
 * the new-post action and types a title. Each test then types body text, selects ranges and
 * applies toolbar actions, before publishAndRead presses publish and polls the API for the post by
 * its title. The h2000dp qualifier gives a tall screen for the editor. The assertions inspect the
 * served blocks, so they check how the editor's bold spans, links and lists are converted for the
 * server.
 */
package to.telnetor.android.editor

import android.os.Looper
import androidx.activity.compose.setContent
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextInputSelection
import androidx.compose.ui.text.TextRange
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.checkout.PostEditorScreen
import app.navigation.Author
import app.navigation.PostEditorRoute
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.network.models.PostUnitResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import to.telnetor.android.R
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.author.screens.AuthorScreen

/** The post editor's text toolbar, as the author uses it from her page, against the stand-in. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PostEditorToolbarTest {
    companion object {
        /**
         * Starts the test host once, before any test composes a screen.
         */
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * An empty rule: each test builds its own activity and sets its content, so the rule only
     * finds and drives nodes.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Localized text of the publish button, set in openEditor and used both to know the editor is
     * ready and to press it.
     */
    private lateinit var publish: String

    /** Anna's page, then the new-post action (as PostEditorScreenTest opens it); the title typed. */
    private fun openEditor(title: String) {
        SignIn.phone("+79990000001")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            AppNightModeTheme {
                val nav = rememberNavController()
                // The author page is reached by a string route with the blog url argument; the
                // editor uses the typed PostEditorRoute, whose postId is passed to the screen.
                NavHost(nav, startDestination = "Author/anna") {
                    composable("Author/{blog_url}") { AuthorScreen(Author(it.arguments?.getString("blog_url").orEmpty()), nav) }
                    composable<PostEditorRoute> { PostEditorScreen(nav, it.toRoute<PostEditorRoute>().postId) }
                }
            }
        }
        // Waits up to 30 seconds for the author page to show its new-post action.
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.New").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("PostEditor.New").performClick()
        publish = activity.getString(R.string.txt_publish_now)
        // Advances the main looper in 100 ms steps while waiting, since posted work has to run
        // before the editor appears; the publish button's text marks it ready.
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); compose.onAllNodesWithText(publish).fetchSemanticsNodes().isNotEmpty() }
        // The title field is the editable node showing the post title placeholder.
        compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.post_title))).performTextInput(title)
    }

    private fun publishAndRead(title: String): List<PostUnitResponse> {
        compose.onNodeWithText(publish).performClick()
        // Polls the blog's first 20 posts until one has this title and returns its blocks, so a
        // post beyond those 20 would not be found.
        return SignIn.await("published") {
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == title }
        }.data
    }

    /** Anna styles her text with the toolbar (bold, a link, a bullet list) and publishes: the stand-in's post keeps them. */
    @Test
    fun stylesSetWithTheToolbarArePublished() {
        openEditor("Storm warning")
        // The second editable node is the body, after the title field.
        val body = compose.onAllNodes(hasSetTextAction())[1]
        // Two paragraphs split by the newline: "Stay home tonight. See the map." is 31 characters,
        // so the second paragraph starts at offset 32.
        body.performTextInput("Stay home tonight. See the map.\nWindows shut.")
        // Offsets 0 to 4 select "Stay" for bold.
        body.performTextInputSelection(TextRange(0, 4))
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.Toolbar").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bold").performClick()
        // The toolbar marks bold active for the selected bold text (after its 500 ms debounce on the main looper).
        compose.waitUntil(30_000) {
            // Idling the main looper in 100 ms steps lets the debounce elapse while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(hasText("Bold") and isSelected()).fetchSemanticsNodes().isNotEmpty()
        }
        // Offsets 27 to 30 select "map" in "See the map." for the link.
        body.performTextInputSelection(TextRange(27, 30))
        compose.onNodeWithText("Link").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.LinkUrl").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("PostEditor.LinkUrl").performTextInput("https://maps.example/shelters")
        compose.onNodeWithText("OK").performClick()
        // A cursor at 35 falls inside the second paragraph, which becomes the bullet list.
        body.performTextInputSelection(TextRange(35))
        compose.onNodeWithText("List").performClick()
        compose.onNodeWithText("Bullets").performClick()
        compose.waitForIdle()
        val served = publishAndRead("Storm warning")
        val json = AppHelpers.getGson().toJson(served)
        // The bold span (style code 0) over "Stay", characters 0 to 4 of the first paragraph.
        assertTrue(json, json.contains("[\\\"Stay home tonight. See the \\\",\\\"unstyled\\\",[[0,0,4]]]"))
        val link = served.filterIsInstance<PostUnitResponse.LinkBlock>().single()
        assertEquals("https://maps.example/shelters", link.url)
        // The link block's content holds the linked word.
        assertTrue(link.content, link.content.contains("map"))
        val list = served.filterIsInstance<PostUnitResponse.ListBlock>().single()
        // The second paragraph is the bullet list's one item.
        assertTrue((list.items.single().data.single() as PostUnitResponse.TextBlock).content.contains("Windows shut."))
        assertEquals("unordered", list.style)
    }

    /** A numbered paragraph followed by a bulleted one: each is published as its own list. */
    @Test
    fun twoListsOfEachOrderArePublishedApart() {
        openEditor("Before the storm")
        val body = compose.onAllNodes(hasSetTextAction())[1]
        body.performTextInput("Fill the bath.\nCharge phones.")
        // "Fill the bath." is 14 characters plus the newline, so offset 20 is inside "Charge
        // phones.", which gets bullets.
        body.performTextInputSelection(TextRange(20))
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.Toolbar").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("List").performClick()
        compose.onNodeWithText("Bullets").performClick()
        // Offset 2 is inside the first paragraph, which gets numbers.
        body.performTextInputSelection(TextRange(2))
        compose.onNodeWithText("List").performClick()
        compose.onNodeWithText("Numbers").performClick()
        compose.waitForIdle()
        val lists = publishAndRead("Before the storm").filterIsInstance<PostUnitResponse.ListBlock>()
        // Lists come back in text order, numbered first and bulleted second, as two separate list
        // blocks rather than one merged list.
        assertEquals(listOf("ordered", "unordered"), lists.map { it.style })
        // The second list's single item holds the second paragraph's text.
        assertTrue((lists[1].items.single().data.single() as PostUnitResponse.TextBlock).content.contains("Charge phones."))
    }
}

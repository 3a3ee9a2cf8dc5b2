package to.telnetor.android.editor

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.checkout.PostEditorScreen
import app.navigation.Author
import app.navigation.PostEditorRoute
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import to.telnetor.android.ui.notifications.viewmodels.NotificationsScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.math.BigDecimal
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
import to.telnetor.android.extensions.rootViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewEffect
import to.telnetor.android.ui.root.MainActivity

/** The post editor as the author opens it from her page (the new-post action), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PostEditorScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    // The editor loads its draft in its view model's (main) scope after a minimum delay: the main looper's clock is moved on.
    private fun shown(text: String) = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS).let { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private lateinit var back: () -> Unit

    /** The blog's author page as RootScreen registers it, and the editor as MainGraphBuilder is to register it. */
    private fun open(blogUrl: String): Pair<FragmentActivity, RootViewModel> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        lateinit var root: RootViewModel
        activity.setContent {
            AppNightModeTheme {
                val nav = rememberNavController()
                back = { nav.popBackStack() }
                root = rootViewModel()
                NavHost(nav, startDestination = "Author/$blogUrl") {
                    composable("Author/{blog_url}") { AuthorScreen(Author(it.arguments?.getString("blog_url").orEmpty()), nav) }
                    composable<PostEditorRoute> { PostEditorScreen(nav, it.toRoute<PostEditorRoute>().postId) }
                }
            }
        }
        return activity to root
    }

    private fun newPost(activity: FragmentActivity) {
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("PostEditor.New").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("PostEditor.New").performClick()
        compose.waitUntil(30_000) { shown(activity.getString(R.string.txt_publish_now)) }
    }

    private fun titleField(activity: FragmentActivity) = compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.post_title)))

    /** Boris leaves the editor mid-way: the draft is kept, and the next new post opens on it. */
    @Test
    fun leftEditorKeepsTheDraft() {
        SignIn.phone("+79990000002")
        val (activity, _) = open("boris")
        newPost(activity)
        titleField(activity).performTextInput("Half written")
        activity.runOnUiThread { back() }
        newPost(activity)
        compose.waitUntil(30_000) { shown("Half written") }
    }

    /**
     * Anna, as a user: the feed -> her page (from her post's card) -> new post -> title and text -> publish; the server has
     * the post and its page opens. Back from there shows her page listing it (the editor is off the stack), and the next
     * new post starts empty.
     */
    @Test
    fun authorWritesAndPublishesANewPostFromHerPage() {
        SignIn.phone("+79990000001")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        compose.waitUntil(30_000) { shown("Morning in the mountains") }
        compose.onAllNodesWithText("Anna Writer").onFirst().performClick()
        newPost(activity)
        val publish = activity.getString(R.string.txt_publish_now)
        titleField(activity).performTextInput("Evening walk")
        // The body's text block: the editable field after the title.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Rain over the river, lights on the bridge.")
        compose.onNodeWithText(publish).performClick()

        val served = SignIn.await("published") {
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == "Evening walk" }
        }
        assertTrue(AppHelpers.getGson().toJson(served.data).contains("Rain over the river, lights on the bridge."))
        // The post page opens in the editor's place.
        compose.waitUntil(30_000) { !shown(publish) && shown("Evening walk") }
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        assertTrue("the editor after back", !shown(publish) && compose.onAllNodes(hasSetTextAction() and hasText("Evening walk")).fetchSemanticsNodes().isEmpty())
        compose.waitUntil(30_000) { shown("Evening walk") && compose.onAllNodesWithTag("PostEditor.New").fetchSemanticsNodes().isNotEmpty() }
        // The next new post starts empty: the published draft is not kept (nor restored from the server).
        newPost(activity)
        titleField(activity).assertExists()
    }

    /**
     * Anna reads her notifications first (Vera, who commented, is stored before her: her blog's _id is no longer her
     * user's), then writes from her page: the post page opens, the draft is gone and the post is sent once.
     */
    @Test
    fun editorPublishesAfterOtherUsersWereStored() {
        SignIn.phone("+79990000001")
        val store = ViewModelStore()
        ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[NotificationsScreenViewModel::class].onScreenCreated()
        SignIn.await("Vera stored") { AppHelpers.getAppDatabase().userDao().findByServerId("1003") }
        store.clear()
        val (activity, root) = open("anna")
        newPost(activity)
        titleField(activity).performTextInput("After the notifications")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("One block.\nAnother block.")
        compose.onNodeWithText(activity.getString(R.string.txt_publish_now)).performClick()
        SignIn.await("redirect") { (root.viewEffect.value as? RootViewEffect.Navigate)?.route?.takeIf { it.startsWith("Post?") } }
        activity.runOnUiThread { back() }
        compose.waitUntil(30_000) { shown("After the notifications") }
        newPost(activity)
        titleField(activity).assertExists()
        val served = runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
        assertEquals(1, served.body()!!.data.count { it.title == "After the notifications" })
    }

    /** Anna sets a price in the editor's access section and publishes: Vera, a reader, has no access and is shown the price. */
    @Test
    fun priceSetInTheEditorIsShownToAReader() {
        SignIn.phone("+79990000001")
        val (activity, root) = open("anna")
        newPost(activity)
        titleField(activity).performTextInput("Concert tickets")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Row 5, seat 12.")
        compose.onNodeWithTag("PostEditor.Access.PAYMENT").performClick()
        compose.onNodeWithTag("PostEditor.Price").performTextReplacement("150")
        compose.onNodeWithText(activity.getString(R.string.txt_publish_now)).performClick()

        val post = SignIn.await("published") {
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == "Concert tickets" }
        }
        // The redirect follows the publish's last write: the switch to Vera closes Anna's database.
        SignIn.await("redirect") { root.viewEffect.value is RootViewEffect.Navigate }
        SignIn.phone("+79990000003")
        val seen = runBlocking { AppHelpers.api().getPost("anna", post.id, null, null, null, emptyMap()) }.body()!!
        assertEquals(false, seen.hasAccess)
        assertEquals(0, BigDecimal("150").compareTo(seen.currencyPrices.values.single()))
    }
}

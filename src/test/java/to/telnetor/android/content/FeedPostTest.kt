/*
 * Covers the feed and the post page it opens, against TestHost.backend. feed() loads
 * FeedScreenViewModel until every slot holds an item. The tests pick posts by title and open them
 * through PostScreenViewModel, FeedView or PostScreen. View reports go two ways: building the post
 * view model alone raises the backend's view count. Posts seen in the feed go through a unique
 * WorkManager job, which the test releases with the WorkManager test driver.
 */
package to.telnetor.android.content

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.compose.rememberNavController
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.helpers.AppHelpers
import app.cache.entities.PostIdImpl
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.ui.feed.screens.FeedView
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.post.screens.PostScreen
import to.telnetor.android.ui.root.screens.LocalInnerPadding
import to.telnetor.android.ui.root.screens.LocalNavController
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

@RunWith(RobolectricTestRunner::class)
class FeedPostTest {
    /**
     * host starts TestHost once for the class, before any test.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    // Windows composed in a test get the rule's recomposer, which runs whatever ran in earlier tests of the JVM.
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * takeIf yields null, and the await keeps polling, while the source is empty or any slot is
     * null. The result therefore holds every item, in feed order.
     */
    private fun feed(): List<FeedItem> {
        val vm = FeedScreenViewModel(emptyFlow())
        vm.loadFeed()
        return SignIn.await("feed") {
            val source = vm.feedItems.value.dataSource
            (0 until source.count()).map { source.get(it) as FeedItem? }.takeIf { it.isNotEmpty() && null !in it }?.filterNotNull()
        }
    }

    @Test
    fun feedShowsTheFollowedBlogsPosts() {
        SignIn.phone("+79990000003")
        val titles = feed().map { it.title }
        assertTrue(titles.containsAll(listOf("Morning in the mountains", "Sketch of the day")))
    }

    @Test
    fun postOpenedFromTheFeedShowsItsComments() {
        SignIn.phone("+79990000003")
        val item = feed().first { it.title == "Morning in the mountains" }
        // The feed opens the post by its local id (PostRoutes.postRoute(PostIdImpl(null, id, null))).
        val vm = PostScreenViewModel(SavedStateHandle(), PostIdImpl(null, item.postId, null), null, false, null, null)
        val comments = SignIn.await("comments") { vm.contentState?.comments?.comments?.takeIf { it.isNotEmpty() } }
        assertEquals("Morning in the mountains", vm.state.value.post?.post?.title)
        // The comments must come back as server ids 101 and 102, in that order.
        assertEquals(listOf(101L, 102L), comments.map { it.comment.intServerId })
    }

    @Test
    fun openedPostIsReportedViewed() {
        SignIn.phone("+79990000003")
        val serverId = feed().first { it.title == "Sketch of the day" }.post.post.serverId!!
        val before = TestHost.backend.postViews(serverId)
        // Nothing is done with the model: building it must be enough to raise the backend's view
        // count above the earlier value.
        PostScreenViewModel(SavedStateHandle(), PostIdImpl("boris", serverId), null, false, null, null)
        SignIn.await("view reported") { TestHost.backend.postViews(serverId) > before }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun postsSeenWholeInTheFeedAreReportedViewed() {
        SignIn.phone("+79990000003")
        val sketch = feed().first { it.title == "Sketch of the day" }.post.post.serverId!!
        val before = TestHost.backend.postViews(sketch)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) { FeedView(nav) }
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Sketch of the day").fetchSemanticsNodes().isNotEmpty() }
        // The view model stores the seen posts and queues their sending (PostsViewingStatSendWork).
        val wm = WorkManager.getInstance(activity)
        // The unique work name joins a fixed prefix and the current user's id. lastOrNull gives
        // null until a job is queued, so the await polls until then.
        val work = SignIn.await("send queued") {
            wm.getWorkInfosForUniqueWork("posts_viewing_stat_send_" + AppHelpers.getCurrentAppConfig().userId).get().lastOrNull()
        }
        // Marking all constraints met lets the test driver run the queued job. The count rises
        // only once it has run.
        WorkManagerTestInitHelper.getTestDriver(activity)!!.setAllConstraintsMet(work.id)
        SignIn.await("view sent") { TestHost.backend.postViews(sketch) > before }
    }

    @Test
    @Config(qualifiers = "h2000dp") // the list composes only the rows in view: the whole page fits
    fun postScreenDrawsItsComments() {
        SignIn.phone("+79990000003")
        val item = feed().first { it.title == "Morning in the mountains" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As RootScreen shows it: its nav controller and inner padding provided.
        activity.setContent {
            val nav = rememberNavController()
            CompositionLocalProvider(LocalInnerPadding provides PaddingValues(), LocalNavController provides nav) {
                PostScreen(PostIdImpl(null, item.postId, null), null, false, nav)
            }
        }
        val shown = { text: String -> compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { shown("Beautiful! Which pass was it?") }
        // The title and the second comment must show once the first comment has shown.
        assertTrue(shown("Morning in the mountains") && shown("The northern one, above the lake."))
    }
}

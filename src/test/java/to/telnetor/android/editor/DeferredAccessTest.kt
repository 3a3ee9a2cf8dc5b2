package to.telnetor.android.editor

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.FragmentActivity
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cache.entities.BlogIdImpl
import app.checkout.PostEditorScreen
import app.theme.AppNightModeTheme
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import kotlin.math.abs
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
import to.telnetor.android.domain.interactors.BlogRepository
import java.util.Calendar

/** Deferred access set in the post editor is published with the post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DeferredAccessTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @get:Rule val compose = createEmptyComposeRule()

    /** Anna switches the deferred access on, picks the 28th of the month shown and publishes: the post's deferred access starts then. */
    @Test
    fun deferredAccessDateReachesThePublishedPost() {
        SignIn.phone("+79990000001")
        runBlocking { BlogRepository(AppHelpers.getAppDatabase()).fetchAndCacheBlog(BlogIdImpl(SignIn.profile.blogUrl)).getOrThrow() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContent {
            AppNightModeTheme {
                val nav = rememberNavController()
                NavHost(nav, startDestination = "Editor") { composable("Editor") { PostEditorScreen(nav, null) } }
            }
        }
        val publish = activity.getString(R.string.txt_publish_now)
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); compose.onAllNodesWithText(publish).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction() and hasText(activity.getString(R.string.post_title))).performTextInput("Opens later")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Free for everyone later on.")
        // The editor starts the moment ten minutes from now; the picker shows that month.
        val shown = Calendar.getInstance().apply { add(Calendar.MINUTE, 10) }
        compose.onNodeWithTag("PostEditor.Deferred").performClick()
        compose.onNodeWithTag("PostEditor.Deferred.Date").performClick()
        compose.onNode(hasClickAction() and hasText(" 28, ", substring = true)).performClick()
        compose.onNodeWithText(activity.getString(android.R.string.ok)).performClick()
        compose.onNodeWithText(publish).performClick()

        val post = SignIn.await("published") {
            runBlocking { AppHelpers.api().getBlogPosts("anna", 20, null, null, null, null, null, null, null, null, null) }
                .body()?.data?.firstOrNull { it.title == "Opens later" }
        }
        // The app stores the deferred access right after the post is published.
        val deferred = SignIn.await("deferred access") { runBlocking { AppHelpers.api().getPostDeferredAccess("anna", post.id) }.body()?.data?.garraLix }
        // The 28th of that month, at the editor's starting time of day (read here a moment after the editor set it).
        val expected = shown.apply { set(Calendar.DAY_OF_MONTH, 28) }.timeInMillis
        assertTrue("${deferred.applyTime} vs $expected", abs(deferred.applyTime - expected) < 120_000)
    }
}

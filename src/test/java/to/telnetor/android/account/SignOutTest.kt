/*
 * Checks, under Robolectric and against the shared test backend, that two ways of ending a session
 * both bring the app back to the sign-in chooser: signing out from the profile, and the backend
 * refusing the session. Each test signs in by phone and waits for the feed through feed(), then
 * ends the session. chooser() then catches the activity restart that the Robolectric shadow
 * recorded, relaunches that intent, and waits for the sign-in text. The sign-out test also
 * releases the queued revoke work through WorkManager's test driver and waits for it to finish
 * before it probes the backend with the old token.
 */
package to.telnetor.android.account

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.helpers.AppHelpers
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.App
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.domain.work.unauth.RevokeAuthAccessTokenWork
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** The profile's sign-out, and a session the backend ends, return the app to the sign-in chooser. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    companion object {
        /**
         * Starts the test host once, before any test in the class; every sign-in and backend call
         * here depends on it.
         */
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    /**
     * An empty rule sets no content itself, so it only observes the composition that the launched
     * MainActivity builds.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use asks AppHelpers again instead of keeping the repository from when the
     * test instance was built.
     */
    private val auth get() = AppHelpers.getAuthRepository()
    /**
     * Matches the feed tab by its localized label; it serves both as the readiness signal and as
     * the anchor for finding the profile tab beside it.
     */
    private val feed = hasText(context.getString(R.string.main_nav_bar_feed))

    private fun feed() {
        SignIn.phone()
        ActivityScenario.launch(MainActivity::class.java)
        // Waits up to 30 seconds for any node with the feed label, which means the signed-in root
        // has rendered.
        rule.waitUntil(30_000) { rule.onAllNodes(feed).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The activity closed and started again: the new one shows the chooser. */
    private fun chooser() {
        // SignIn.await polls until the lambda gives a non-null intent; a restart shows up as the
        // next started activity recorded on the application's shadow.
        val next = SignIn.await("restart") { shadowOf(App.instance).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The recorded intent has to be launched by hand, since Robolectric only records started
        // activities.
        ActivityScenario.launch<MainActivity>(next)
        val login = context.getString(R.string.login_sign_in_and_registration)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(login)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun profileSignsOut() {
        feed()
        // The token is kept from before sign-out so the backend can be probed with it afterwards;
        // !! fails the test if sign-in left no token.
        val token = auth.getAccessToken()!!
        // The profile tab is the clickable sibling of the feed tab that has no text of its own.
        val profile = hasClickAction() and hasAnySibling(feed) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        rule.onAllNodes(profile).onFirst().performClick()
        rule.onNodeWithText(context.getString(R.string.mu_logOffButtonTitle)).performScrollTo().performClick()
        // The token is revoked by the queued work (its network constraint is met here; the worker runs on its own
        // dispatcher, so its end is awaited): the stand-in refuses it.
        val work = SignIn.await("revoke work") {
            // The work is looked up with the worker's class name as its tag; firstOrNull keeps the
            // poll going until the work is enqueued.
            WorkManager.getInstance(App.instance).getWorkInfosByTag(RevokeAuthAccessTokenWork::class.java.name).get().firstOrNull()
        }
        WorkManagerTestInitHelper.getTestDriver(App.instance)!!.setAllConstraintsMet(work.id)
        SignIn.await("revoked") { WorkManager.getInstance(App.instance).getWorkInfoById(work.id).get()?.takeIf { it.state.isFinished } }
        val call = URL(TestHost.backend.baseUrl() + "v1/user/current").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        // A 401 from the current-user endpoint shows the backend no longer accepts the old token.
        assertEquals(401, call.responseCode)
        chooser()
        assertEquals("Main", SignIn.phone())
    }

    @Test
    fun refusedSessionReturnsToChooser() {
        feed()
        // The backend ends the session (its refresh token too): the next call's refresh is refused.
        runBlocking { auth.revokeToken(auth.getAccessToken()!!) }
        // This call runs into the refused refresh, which has to end the local session and cause
        // the restart that chooser() waits for.
        runBlocking { AppHelpers.session().loadCurrentUser() }
        chooser()
    }
}

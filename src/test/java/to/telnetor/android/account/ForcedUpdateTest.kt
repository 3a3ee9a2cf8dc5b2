package to.telnetor.android.account

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStub
import app.ui.helpers.AppHelpers
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.root.MainActivity
import to.telnetor.mobile.R

/** A cold start whose config no longer supports this build shows the forced-update screen; its button opens the store. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateTest {
    companion object {
        // Set before the app starts: its first config load finds this build unsupported.
        @BeforeClass @JvmStatic fun host() { TestHost.start(); BackendStub.minSupportedAppVersion = 1_000_000 }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun unsupportedBuildShowsUpdateScreen() {
        SignIn.firebase()
        // The config is loaded (and the build found unsupported) before the root collects events.
        SignIn.await("config") { AppHelpers.getAppHolder().onlineConfigInteractor.unsupportedVersionFlow.value }
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val button = context.getString(R.string.required_update_button)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(button).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(button).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.action)
    }
}

package to.telnetor.android.account

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.feedback.RatingItem
import app.feedback.RatingLevels
import app.getApplicationInstance
import backend.BackendStub
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.onAllNodesWithText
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

/** The online config's rateUs lets the rate prompt show to a user of 3 days and 3 starts; a high rating opens the store and the closed sheet leaves the screen. */
@RunWith(RobolectricTestRunner::class)
class RatePromptTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start(); BackendStub.rateUsMaxVersion = 37 }
    }

    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun promptFromConfig() {
        val config = getApplicationInstance().component().rateInteractor.appConfig
        config.edit().use { config.installTime = System.currentTimeMillis() - 3 * 86_400_000L; config.counters.countersAuth = 3 }
        ActivityScenario.launch(MainActivity::class.java)
        SignIn.phone()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val title = app.getString(R.string.string_7f130483)
        // The interactor checks 10 s after the last profile or config change.
        rule.waitUntil(40_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString((RatingLevels.levels[4] as RatingItem).textResId)).performClick()
        rule.onNodeWithText(app.getString(R.string.string_7f130476)).performClick()
        // The store page opens (the notification permission request was started before it); the prompt is done for good.
        rule.waitUntil(30_000) { generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW } }
        assertTrue(config.appRate.rateAlertCompleted)
        // The sheet, settled hidden, leaves the screen.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
    }
}

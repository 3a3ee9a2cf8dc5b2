/*
 * Drives two RateViewModel instances that share one appRate config. The first picks the level at
 * index 1, asks for the report and sends padded text through FeedbackAction.THIRD. It must reach
 * ReportComplete with the prompt still open. The second picks index 4 and sends the rating, then
 * must reach FeedbackTarget.THIRD with rateAlertCompleted set.
 */
package to.telnetor.android.account

import app.feedback.FeedbackAction
import app.feedback.FeedbackStep
import app.feedback.FeedbackTarget
import app.feedback.RatingItem
import app.feedback.RatingLevels
import app.feedback.ReportTextChange
import app.feedback.SelectItem
import app.feedback.SendRate
import app.getApplicationInstance
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.SignIn
import to.telnetor.android.TestHost
import to.telnetor.android.ui.rate.viewmodels.RateViewModel

/** The rate dialog: a low rating leads to the report; a high one to the store, and the prompt is done for good. */
@RunWith(RobolectricTestRunner::class)
class RateTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { TestHost.start() }
    }

    @Test
    fun reportOrStore() {
        val appRate = getApplicationInstance().component().rateInteractor.appConfig.appRate
        val low = RateViewModel()
        // levels is indexed from 0, so index 1 is the rating 2 of the await label, and index 4
        // further down is rating 5.
        low.handleEvent(SelectItem(RatingLevels.levels[1] as RatingItem))
        SignIn.await("rating 2") { low.rating.value.selectedItem != null }
        low.handleEvent(SendRate(true))
        low.handleEvent(ReportTextChange("  Too slow  "))
        low.handleEvent(FeedbackAction.THIRD)
        SignIn.await("report sent") { low.rating.value.subState == FeedbackStep.ReportComplete }
        // Checked before the second view model runs, because both read the same appRate object and
        // the later high rating sets the flag.
        assertFalse(appRate.rateAlertCompleted)

        val high = RateViewModel()
        high.handleEvent(SelectItem(RatingLevels.levels[4] as RatingItem))
        SignIn.await("rating 5") { high.rating.value.selectedItem != null }
        high.handleEvent(SendRate(false))
        SignIn.await("store") { high.state.value == FeedbackTarget.THIRD }
        assertTrue(appRate.rateAlertCompleted)
    }
}

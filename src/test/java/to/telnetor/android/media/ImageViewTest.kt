/*
 * Shows the image viewer's screen content for a backend path and waits for how it settles, with
 * the backend started once for the class by TestHost.start(). A path the backend does not serve
 * must end with the Retry text on screen. A served picture must end with no indeterminate progress
 * indicator and no Retry text.
 */
package to.telnetor.android.media

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import to.telnetor.android.TestHost
import to.telnetor.android.ui.imageview.ImageViewScreenContent
import to.telnetor.mobile.R

/** The image viewer's page shows a picture the stand-in serves; one it can't serve gives the load error with Retry. */
@RunWith(RobolectricTestRunner::class)
class ImageViewTest {
    companion object {
        @BeforeClass @JvmStatic fun backend() { TestHost.start() }
    }

    @get:Rule val compose = createComposeRule()

    @Test
    fun missingImageShowsError() {
        // Retry is looked up through the app's string resource, so the check follows whatever text
        // that resource holds.
        val retry = ApplicationProvider.getApplicationContext<Context>().getString(R.string.retry)
        compose.setContent { ImageViewScreenContent(TestHost.backend.baseUrl() + "media/f/none") }
        // waitUntil throws when the 30 s run out, so this wait is the whole assertion: the test
        // fails only if Retry never appears.
        compose.waitUntil(30_000) { compose.onAllNodesWithText(retry).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun servedImageIsShown() {
        val retry = ApplicationProvider.getApplicationContext<Context>().getString(R.string.retry)
        compose.setContent { ImageViewScreenContent(TestHost.backend.baseUrl() + "media/cover.png") }
        val loading = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        // The loading indicator must be gone first; counting Retry before that would pass while
        // the picture is still loading.
        compose.waitUntil(30_000) { compose.onAllNodes(loading).fetchSemanticsNodes().isEmpty() }
        compose.onAllNodesWithText(retry).assertCountEquals(0)
    }
}

/*
 * Runs UtmParamsExtractor on its own under the plain Application, so TestHost is not started. The
 * first call gives a referrer on another host, and the link's utm parameters are kept, case
 * included, while other parameters are dropped. The second call gives a referrer on the link's own
 * host and expects the earlier map to be replaced by one holding only the referer.
 */
package to.telnetor.android.domain.interactors

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtmParamsExtractorTest {

    @Test
    fun deepLinkKeepsUtmParamsAndMarksForeignReferrerDirect() {
        val extractor = UtmParamsExtractor()
        extractor.collectUtmParams(
            Uri.parse("https://news.example/page"),
            Uri.parse("https://app.client.example/blog?utm_source=mail&UTM_Medium=push&ref=x"),
        )
        // is_direct is "true" for the foreign referrer. UTM_Medium keeps its case and ref=x is
        // left out.
        assertEquals(
            mapOf("referer" to "https://news.example/page", "is_direct" to "true", "utm_source" to "mail", "UTM_Medium" to "push"),
            extractor.utmParams,
        )

        extractor.collectUtmParams(Uri.parse("https://app.client.example/"), Uri.parse("https://app.client.example/p"))
        // The earlier utm keys are gone, so each call rebuilds the map rather than adding to it.
        assertEquals(mapOf("referer" to "https://app.client.example/"), extractor.utmParams)
    }
}

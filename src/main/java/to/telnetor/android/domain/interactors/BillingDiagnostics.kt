/*
 * Logs a diagnostics event when the billing country cannot be obtained, attaching the current
 * Google Play services availability to the caller's reason.
 */
package to.telnetor.android.domain.interactors

import com.google.android.gms.common.GoogleApiAvailability
import to.telnetor.android.App
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

internal class BillingDiagnostics(
    private val statistics: DiagnosticsReporter,
    private val appContext: App,
) {
    fun reportCountryObtainFail(reason: String) {
        // Integer status code from Google Play services, appended as-is to the details text.
        val playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext)
        statistics.logEvent(
            "BillingCountryObtainFail",
            value = "",
            details = reason + ", isGooglePlayServicesAvailable=" + playServicesStatus,
        )
    }
}

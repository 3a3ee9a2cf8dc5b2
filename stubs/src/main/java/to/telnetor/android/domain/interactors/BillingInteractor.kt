package to.telnetor.android.domain.interactors

import app.secure.SecurePrefs
import com.google.gson.Gson
import to.telnetor.android.App
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/**
 * STAND-IN for the store billing client (an outside service that is not in the build). Nothing is
 * ever bought through it: it holds no purchases, so everything stays unpaid. AppContainer builds it
 * twice, for the purchase flow (statistics, app) and as the billing store (prefs, gson); no caller
 * uses a member yet.
 */
class BillingInteractor private constructor(
    private val statistics: DiagnosticsReporter?,
    private val application: App?,
    private val prefs: SecurePrefs?,
    private val gson: Gson?,
) {
    constructor(statistics: DiagnosticsReporter, application: App) : this(statistics, application, null, null)

    constructor(prefs: SecurePrefs, gson: Gson) : this(null, null, prefs, gson)
}

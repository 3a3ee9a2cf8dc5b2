package app.diagnostics

import app.photo.AppInstallTracker
import services.AppServices
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter

/** The diagnostics reporter and app-state tracker AppInitializer set up. */
object Diagnostics {
    /** Null until AppInitializer.init has run. */
    val statistics: DiagnosticsReporter?
        get() = if (AppServices.isInitialized) AppServices.diagnostics else null

    internal val appStateObserver: AppInstallTracker
        get() = AppServices.appStateObserver
}

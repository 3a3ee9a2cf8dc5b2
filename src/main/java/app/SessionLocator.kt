package app

import app.photo.AppInstallTracker
import services.AppServices

/** The app's session tracker (start/end of the UI session, install statistics); see AppServices. */
internal fun getSessionTracker(): AppInstallTracker = AppServices.appStateObserver

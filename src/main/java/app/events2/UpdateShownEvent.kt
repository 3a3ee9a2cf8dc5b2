package app.events2

/** The app-update reminder was shown; sent to the root by AppUpdateManager.markUpdateShown. */
object UpdateShownEvent : RootEvent()

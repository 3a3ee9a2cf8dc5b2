package globals

import android.content.Context
import app.ui.helpers.AppHelpers
import to.telnetor.android.App

/**
 * Top-level accessors on the container App.onCreate builds (App.instance.appHolder); they forward
 * to AppHelpers so there is one service locator.
 */
val applicationInstance: App
    get() = AppHelpers.getApplicationInstance()

val appContext: Context
    get() = AppHelpers.getContext()

val appConfig
    get() = AppHelpers.getCurrentAppConfig()

val authSession
    get() = AppHelpers.getAuthSession()

val diagnosticsLogger
    get() = AppHelpers.getDiagnosticsLogger()

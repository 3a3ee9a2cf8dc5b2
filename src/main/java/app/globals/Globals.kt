package app.globals

import app.ui.helpers.AppHelpers

/** Accessors on the app container, as AppContainer names them; they forward to AppHelpers. */
fun appConfig() = AppHelpers.getCurrentAppConfig()

fun appStatistics() = AppHelpers.getDiagnosticsLogger()

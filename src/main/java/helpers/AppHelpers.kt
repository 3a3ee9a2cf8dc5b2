package helpers

import app.ui.helpers.AppHelpers as Locator

/** The app's service locator under this import name: the same object as app.ui.helpers.AppHelpers. */
typealias AppHelpers = app.ui.helpers.AppHelpers

fun getDiagnosticsLogger() = Locator.getDiagnosticsLogger()

fun getAppDatabase() = Locator.getAppDatabase()

fun getGson() = Locator.getGson()

fun getUserRepository() = Locator.getUserRepository()

fun getAuthSession() = Locator.getAuthSession()

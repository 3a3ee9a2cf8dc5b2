package core

import android.content.Context
import app.ui.helpers.AppHelpers
import to.telnetor.android.App

/** The app's service locator under this import name: the same object as app.ui.helpers.AppHelpers. */
typealias ServiceLocator = app.ui.helpers.AppHelpers

/** The app-wide services AppInitializer sets up (services.AppServices). */
typealias AppServices = services.AppServices

fun getApplicationInstance(): App = App.instance

fun getGson() = AppHelpers.getGson()

val appContext: Context
    get() = App.instance

package app.resources

import app.ui.helpers.AppHelpers

/** A string resource of the app by its id. */
object ResourceStrings {
    fun getString(id: Int): String = AppHelpers.getApplicationInstance().getString(id)
}

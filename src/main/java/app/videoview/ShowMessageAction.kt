/*
 * Resolves the string resource id passed as context and raises a ShowAlert event with it through
 * the download cache.
 */
package app.videoview

import app.events2.ShowAlert
import app.ui.helpers.AppHelpers

internal class ShowMessageAction(private val context: Int) {
  suspend fun run() {
    val cache = AppHelpers.downloadCache
    val str = AppHelpers.applicationInstance.getString(context)
    cache.runSuspendEvent(ShowAlert(str, true))
  }
}

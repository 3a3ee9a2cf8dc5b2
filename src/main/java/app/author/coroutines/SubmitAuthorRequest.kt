/*
 * Turns a donation click into a Donate event that carries the blog's server id and runs it through
 * the app's download cache.
 */
package app.author.coroutines

import app.blog.viewstate.DonationClicked
import app.ui.helpers.AppHelpers

class SubmitAuthorRequest(private val event: DonationClicked) {
  suspend fun run() {
    val downloadCache = AppHelpers.getDownloadCache()
    downloadCache.runSuspendEvent(
      app.events2.Donate(null, event.blogServerId)
    )
  }
}

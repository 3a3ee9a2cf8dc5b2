/*
 * Fetches media counters for the owner's blog and filter with cacheFirst off and stores them in
 * owner.s, which must hold a MutableState.
 */
package app.author.coroutines

import androidx.compose.runtime.MutableState
import app.blog.viewstate.MediaCounters

class LoadInitialPage(private val owner: MediaPostsCursor) {
  suspend fun run() {
    (owner.s as MutableState<MediaCounters>).value = owner.authorInteractor.fetchMediaCounters(
      blogName = owner.blogUrl,
      filter = owner.filter,
      cacheFirst = false
    )
  }
}

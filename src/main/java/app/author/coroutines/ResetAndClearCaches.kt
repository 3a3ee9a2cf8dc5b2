/*
 * Calls loadInitialData, then invalidates the posts, media and archive feeds themselves rather
 * than their paging sources.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class ResetAndClearCaches(private val viewModel: AuthorViewModel) {
  suspend fun run() {
    viewModel.loadInitialData()
    viewModel.postsFeed.invalidate()
    viewModel.mediaFeed.invalidate()
    viewModel.archiveFeed.invalidate()
  }
}

/*
 * Calls loadInitialData, then invalidates the paging sources behind the posts, media and archive
 * feeds, in that order.
 */
package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class InvalidateCaches(private val viewModel: AuthorViewModel) {
  suspend fun run() {
    viewModel.loadInitialData()
    viewModel.postsFeed.pagingSource.invalidate()
    viewModel.mediaFeed.pagingSource.invalidate()
    viewModel.archiveFeed.pagingSource.invalidate()
  }
}

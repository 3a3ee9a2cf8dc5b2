/*
 * Refreshes the blog state first, then has the feed pager fetch posts for the given server entity,
 * with no replacement and an empty query map.
 */
package feed.coroutines

import app.cache.entities.ServerEntity
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class FeedLoadCoroutine(
    private val viewModel: FeedScreenViewModel,
    private val request: ServerEntity
) {
    suspend fun run() {
        viewModel.blogState.refresh()
        viewModel.feedPager.fetchPosts(request = request, replacement = null, queryParams = emptyMap())
    }
}

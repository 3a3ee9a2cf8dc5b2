/*
 * After a post purchase event, calls loadInitialData, then sendViewsFor with the event's postId,
 * null and an empty map.
 */
package app.author.coroutines

import app.blog.viewstate.UpdateAfterPostBuy
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class SaveAuthorFilters(private val viewModel: AuthorViewModel, private val input: UpdateAfterPostBuy) {
  suspend fun run() {
    viewModel.loadInitialData()
    viewModel.mediaRepository.sendViewsFor(input.postId, null, emptyMap())
  }
}

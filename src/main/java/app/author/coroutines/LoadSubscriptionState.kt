/*
 * Starts screen-state observation, then waits for the blog server id from the initial load and
 * stops if it is null. With notifyChanges it also deletes a post, and it then follows the blog's
 * session flow.
 */
package app.author.coroutines

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

class LoadSubscriptionState(
  private val viewModel: AuthorViewModel,
  private val notifyChanges: Boolean,
) {
  suspend fun run(scope: CoroutineScope) {
    scope.launch { viewModel.observeScreenState() }
    val blogServerId = viewModel.initialLoad.await() ?: return
    if (notifyChanges) viewModel.deletePost(scope)
    val sessionFlow = viewModel.analytics.getBlogSession(blogServerId)
    // The flag records whether the previous session value was non-null. With notifyChanges, values
    // null, A, B fire Donate only on B. collectLatest keeps run suspended while the flow lasts.
    var isInitialValue = notifyChanges && sessionFlow.value != null
    sessionFlow.collectLatest { value ->
      if (notifyChanges && isInitialValue)
        AppHelpers.getDownloadCache().runSuspendEvent(event = app.events2.Donate(null))
      isInitialValue = value != null
    }
  }
}

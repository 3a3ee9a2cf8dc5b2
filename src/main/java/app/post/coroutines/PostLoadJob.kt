package app.post.coroutines

import androidx.lifecycle.viewModelScope
import app.cache.entities.PostId
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

/**
 * Shares the observed post as a state flow and starts its observers:
 * - the post itself
 * - the post paired with the latest post effect
 */
class PostLoadJob(private val viewModel: PostScreenViewModel, private val postId: PostId) {

  suspend fun load() {
    // This form of stateIn suspends until the first post arrives, and both collectors then share
    // one upstream subscription.
    val postFlow = viewModel.loadPostInteractor.observePost(postId)
      .stateIn(viewModel.viewModelScope)
    viewModel.viewModelScope.launch(AppSchedulers.defaultDispatcher) {
      postFlow.collect(PostScreenCollector(viewModel, 0))
    }
    viewModel.viewModelScope.launch {
      // combine emits only after both flows have a value, then again whenever either one changes.
      combine(postFlow, viewModel.postEffect, ::Pair).collect(PostScreenCollector(viewModel, 1))
    }
  }

}

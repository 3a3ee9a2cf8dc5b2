/*
 * Routes untyped callback values into FeedScreenViewModel. Kind 0 loads the post for a PostId in a
 * coroutine. Kind 1 wraps a viewed list in PostViewedEvent. Other kinds pass the value on as a
 * FeedEvent. A value of the wrong type throws ClassCastException at the cast.
 */
package app.feed.ui

import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import feed.coroutines.FeedEvent
import feed.coroutines.PostViewedEvent
import app.image.PostId
import kotlinx.coroutines.launch
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

// One class serves several feed callbacks; kind selects which one this instance is.
class FeedScreenCallbacks(private val viewModel: FeedScreenViewModel, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val postId = value as PostId
                // Launching in viewModelScope ties the load to the view model's lifetime, and
                // AppSchedulers.dispatcher chooses the thread.
                this.viewModel.viewModelScope.launch(AppSchedulers.dispatcher) {
                    viewModel.loadPost(postId)
                }
            }
            1 -> {
                // Only the list itself is checked by this cast, not its elements.
                val viewedItems = value as List<*>
                this.viewModel.handleEvent(PostViewedEvent(viewedItems))
            }
            else -> {
                val event = value as FeedEvent
                this.viewModel.handleEvent(event)
            }
        }
    }
}

/*
 * Holds the state of a post pin dialog: a state flow that starts as not loading and UNPINNED, a
 * conflated event channel exposed as a flow, and mutable post id, blog id and pinStatus fields,
 * the ids starting empty. The confirm click passes the whole view model to
 * PostPinToggleContinuation, launched in viewModelScope on the main dispatcher.
 */
package to.telnetor.android.ui.post.viewmodels

import androidx.lifecycle.viewModelScope
import app.post.coroutines.PostPinToggleContinuation
import concurrency.AppSchedulers
import helpers.getAppDatabase
import helpers.getUserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.reactions2.PostLocator
import app.post.coroutines.PostPinViewState
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.ui.BaseViewModel

class PostPinViewModel : BaseViewModel() {
    val pinInteractor = PostsViewingRepository(getUserRepository(), getAppDatabase())
    val pinState = MutableStateFlow(PostPinViewState(isLoading = false, newState = PostLocator.UNPINNED))
    val state = pinState.asStateFlow()
    /**
     * CONFLATED keeps only the newest undelivered event, so a second event sent before the first
     * is collected replaces it; receiveAsFlow hands each event to a single collector.
     */
    val eventChannel = Channel<Any>(Channel.CONFLATED)
    val events = eventChannel.receiveAsFlow()
    var postServerId = ""
    var blogServerId = ""

    var pinStatus = PostLocator.UNPINNED

    /** The dialog's confirm button: pins or unpins the post (pinStatus) on the main dispatcher. */
    fun onConfirmClick() {
        viewModelScope.launch(AppSchedulers.mainDispatcher) { PostPinToggleContinuation(this@PostPinViewModel).run() }
    }
}

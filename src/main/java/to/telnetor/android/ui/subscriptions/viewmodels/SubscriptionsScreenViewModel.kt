package to.telnetor.android.ui.subscriptions.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.data.posts.BlogEvents
import app.data.posts.PostViewTracker
import app.data.posts.PostsHandler
import app.data.posts.PostsRepository
import app.ui.helpers.AppHelpers
import app.subscriptions.SubscriptionsPager
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("SubscriptionsScreen")
class SubscriptionsScreenViewModel : BaseViewModel(), PostsHandler {

    /**
     * The flag set here is consumed in onScreenResumed, so each pause causes at most one
     * refresh.
     */
    override fun onScreenPaused() {
        shouldRefreshOnResume = true
    }

    override fun onCleared() {
        // Unregistered before super.onCleared so the post repository stops notifying this model
        // once it is cleared.
        PostViewTracker.shared.unregister(this)

        super.onCleared()
    }

    override fun onScreenResumed() {
        super.onScreenResumed()

        if (shouldRefreshOnResume) {
            // Cleared before refreshing so a later resume without a new pause does not refresh
            // again.
            shouldRefreshOnResume = false
            repository.invalidate()
        }
    }

    /** The stored posts changed (PostViewTracker): the list reloads, as the feed does. */
    override fun onPostsChanged() = repository.invalidate()

    var shouldRefreshOnResume = false

    val client = AppHelpers.getSubscriptionStatus()

    val repository: SubscriptionsPager

    val refreshChannel: Channel<Unit>
    val refreshFlow: Flow<Unit>

    /** Screen effects (subscriptions.ScrollToTop on a re-tap of the tab), shown by the screen. */
    val events = Channel<Any>(Channel.BUFFERED)
    val effects: Flow<Any> = events.receiveAsFlow()

    init {
        val database = AppHelpers.getAppDatabase()
        repository = SubscriptionsPager(
            database = database,
            postsRepository = PostsRepository(
                api = AppHelpers.getUserRepository(),
                database = database,
            ),
        )
        // CONFLATED keeps only the latest request, so several refresh signals sent before
        // collection collapse into one.
        refreshChannel = Channel(Channel.CONFLATED)
        refreshFlow = refreshChannel.receiveAsFlow()

        viewModelScope.launch {
            repository.awaitLoadJob()
        }
        // A blog followed or unfollowed (BlogRepository.setSubscribed, e.g. on its author page): the list reloads.
        viewModelScope.launch { BlogEvents.subscriptionChanges.events.collect { repository.invalidate() } }

        // Registered last, after the repository has been assigned.
        PostViewTracker.shared.register(this)
    }
}

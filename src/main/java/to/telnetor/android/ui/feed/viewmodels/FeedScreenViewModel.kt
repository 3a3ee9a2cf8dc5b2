/*
 * Drives the feed screen. It builds the feed's repositories, mapper and paging source from the
 * shared app helpers, starts the state collector, author observer and debounce coroutines at
 * creation, and turns incoming FeedEvents into coroutines. Reloads go through refresh, which
 * invalidates the paging source and restarts the initial load; subscription changes, bought posts
 * and post-tracker notifications all end in refresh. The view model registers with PostViewTracker
 * when created and unregisters when cleared.
 */
package to.telnetor.android.ui.feed.viewmodels

import androidx.lifecycle.viewModelScope
import app.coroutines3.ContainerRepository
import kotlinx.coroutines.channels.Channel
import app.coroutines3.FeedPageInteractor
import app.data.posts.PostsHandler
import app.data.posts.PostViewTracker
import app.feed.filter.FeedFilterViewModel
import app.feed.ui.FeedWindowFactory
import app.paging.FeedPagingSource
import app.shared.TaggedHolder
import to.telnetor.android.domain.AppEventBus
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import dimens.EventHandler
import feed.coroutines.feedAuthorsObserver
import feed.coroutines.feedCollectStateJob
import feed.coroutines.feedDebounceJob
import feed.coroutines.FeedEvent
import feed.coroutines.feedInitialLoad
import feed.coroutines.FeedLoadAuthorsCoroutine
import feed.coroutines.FeedRefreshEvent
import feed.coroutines.FeedUpdateCoroutine
import feed.coroutines.PostViewed
import feed.coroutines.VideoStreamItemStarted
import feed.coroutines.VideoStreamLike
import feed.coroutines.ViewedPostsSendCoroutine
import feed.state.FeedEmptyState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.data.db.entities.PostId
import to.telnetor.android.utils.diagnostics.ScreenName

/** [rootEvents]: the root's tab events (RootViewModel.eventBus), read by feedCollectStateJob. */
@ScreenName("FeedScreen")
class FeedScreenViewModel(val rootEvents: Flow<app.blog.model.FeedEvent>) : BaseViewModel(),
    EventHandler<Any>,
    PostsHandler {

    /**
     * Read once at construction; feedSource below takes the profile id from it, so it must stay
     * declared first.
     */
    val blogState = AppHelpers.getAuthSession()

    val feedInteractor: FeedPageInteractor = FeedPageInteractor(
        api = AppHelpers.getUserRepository(),
        database = AppHelpers.getAppDatabase()
    )

    val feedLoader: ContainerRepository = ContainerRepository(
        api = AppHelpers.getUserRepository(),
        database = AppHelpers.getAppDatabase()
    )

    val feedPager: PostsViewingRepository = PostsViewingRepository(
        api = AppHelpers.getUserRepository(),
        appDatabase = AppHelpers.getAppDatabase()
    )

    val feedSource = FeedItemMapper(
        currentUserServerId = blogState.profile.id,
        application = AppHelpers.getApplicationInstance()
    )

    val feedUseCase: WebSocketStreamInteractor = AppHelpers.getWebSocketStreamInteractor()
    private val analytics: AppEventBus = AppHelpers.getSubscriptionStatus()

    val feedViewModelState = FeedFilterViewModel(
        scope = viewModelScope
    )

    val feedState = MutableStateFlow(
        FeedEmptyState(
            authors = emptyList(),
            isProgress = false
        )
    )

    /**
     * Takes a snapshot of the filter's uiState value at construction, so later filter changes are
     * not passed here. Kotlin initializes properties top to bottom, so this must stay after
     * feedViewModelState.
     */
    val feedController = FeedPagingSource(
        feedInteractor,
        FeedWindowFactory(this),
        feedViewModelState.uiState.value
    )

    /**
     * Lazy, so countStateView is read from feedController only on first access.
     */
    val feedItems by lazy { feedController.countStateView }

    val isLoading = MutableStateFlow(false)

    /**
     * A capacity of Int.MAX_VALUE is an unlimited buffer, so sending never suspends; receiveAsFlow
     * hands each event to just one collector.
     */
    val eventChannel = Channel<FeedEvent>(Int.MAX_VALUE)
    val eventFlow = eventChannel.receiveAsFlow()

    private val jobTracker = TaggedHolder<Job>(15)
    private var job: Job? = null

    /**
     * Runs after every property above is set, because init blocks follow the declarations in
     * source order.
     */
    init {
        PostViewTracker.shared.register(this)

        viewModelScope.launch { feedCollectStateJob() }

        viewModelScope.launch { feedAuthorsObserver() }

        viewModelScope.launch(AppSchedulers.defaultDispatcher) { feedDebounceJob() }
    }


    override fun onEvent(event: Any) {
        // Unchecked cast: anything that is not a FeedEvent throws ClassCastException.
        val ev = event as FeedEvent
        handleEvent(ev)
    }

    fun refresh() {
        this.feedController.invalidate()
        loadFeed()
    }

    /** The stored posts changed (PostViewTracker): the feed reloads. */
    override fun onPostsChanged() = refresh()

    /** A subscription was bought (or the purchase ended): the feed's access changed, so it reloads. */
    fun onSubscriptionChanged() {
        refresh()
    }

    /** A post was bought: the feed reloads so that the post shows with its content. */
    fun onPostBought(postId: PostId) {
        // postId is not used; any bought post reloads the whole feed.
        refresh()
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init.
        PostViewTracker.shared.unregister(this)
    }

    fun loadFeed() {
        // Launches feedInitialLoad on the default dispatcher and passes the new job to
        // jobTracker.cancelAndSet; the separate job field is left to author loads.
        val jobCreator = viewModelScope.launch(AppSchedulers.defaultDispatcher) { feedInitialLoad() }

        jobTracker.cancelAndSet(jobCreator)
    }

    fun handleEvent(event: FeedEvent) {

        // This when is a statement, so FeedEvent types without a branch are ignored.
        when (event) {
            FeedRefreshEvent  -> {
                // Cancelling the previous author load first keeps at most one
                // FeedLoadAuthorsCoroutine in job; after two quick refreshes only the second is
                // tracked.
                job?.cancel()
                job = viewModelScope.launch(AppSchedulers.defaultDispatcher) { FeedLoadAuthorsCoroutine(this@FeedScreenViewModel).run() }
            }

            is PostViewed     -> viewModelScope.launch(AppSchedulers.mainDispatcher) { ViewedPostsSendCoroutine(this@FeedScreenViewModel, event).run() }

            is VideoStreamLike     -> viewModelScope.launch(AppSchedulers.mainDispatcher) { FeedUpdateCoroutine(this@FeedScreenViewModel, event).run() }

            is VideoStreamItemStarted -> isLoading.value = event.isStarted
        }
    }
}

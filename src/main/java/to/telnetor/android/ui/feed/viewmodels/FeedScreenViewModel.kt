package to.telnetor.android.ui.feed.viewmodels

import androidx.lifecycle.viewModelScope
import app.coroutines3.ContainerRepository
import app.coroutines3.EntityDeleteAdapter
import app.coroutines3.FeedPageInteractor
import app.data.posts.PostViewListener
import app.data.posts.PostViewTracker
import app.ui.helpers.AppHelpers as ExecutorHelpers
import app.feed.filter.FeedFilterViewModel
import app.feed.ui.ViewModelAction
import app.paging.MultiPagingSource
import app.shared.TaggedHolder
import app.tasks2.RenderTarget
import app.ui.helpers.AppHelpers
import concurrency.AppSchedulers
import dimens.EventHandler
import feed.coroutines.FeedAuthorsObserver
import feed.coroutines.FeedCollectStateJob
import feed.coroutines.FeedDebounceJob
import feed.coroutines.FeedEvent
import feed.coroutines.FeedInitialLoad
import feed.coroutines.FeedLoadAuthorsCoroutine
import feed.coroutines.FeedRefreshEvent
import feed.coroutines.FeedUpdateCoroutine
import feed.coroutines.PostViewedEvent
import feed.coroutines.VideoStreamItemStarted
import feed.coroutines.VideoStreamLike
import feed.coroutines.ViewedPostsSendCoroutine
import feed.state.FeedEmptyState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

@ScreenName("FeedScreen")
class FeedScreenViewModel : BaseViewModel(),
    EventHandler,
    PostViewListener {

    private val blogState = AppHelpers.getAuthSession()

    private val feedInteractor: FeedPageInteractor = FeedPageInteractor(
        api = AppHelpers.getUserRepository(),
        database = AppHelpers.getAppDatabase()
    )

    private val feedLoader: ContainerRepository = ContainerRepository(
        api = AppHelpers.getUserRepository(),
        database = AppHelpers.getAppDatabase()
    )

    private val feedPager: PostsViewingRepository = PostsViewingRepository(
        api = AppHelpers.getUserRepository(),
        database = AppHelpers.getAppDatabase()
    )

    private val feedSource = EntityDeleteAdapter(
        blogName = blogState.profile.id,
        application = AppHelpers.getApplicationInstance()
    )

    private val feedUseCase: WebSocketStreamInteractor = AppHelpers.getAudioInteractor()
    private val analytics: RenderTarget = AppHelpers.getSubscriptionStatus()

    private val feedViewModelState = FeedFilterViewModel(
        scope = viewModelScope
    )

    val feedState = MutableStateFlow(
        FeedEmptyState(
            posts = emptyList(),
            isEmpty = true
        )
    )

    val feedController = MultiPagingSource(
        feedInteractor,
        ViewModelAction(this),
        feedViewModelState.postFilter
    )

    val feedItems by lazy { feedController.flow }

    val isLoading = MutableStateFlow(false)

    /**
     * The capacity is Int.MAX_VALUE. Because receiveAsFlow is used, each event reaches only one
     * collector and is not broadcast.
     */
    private val eventChannel = ExecutorHelpers.createChannel<FeedEvent>(Int.MAX_VALUE)
    val eventFlow = eventChannel.receiveAsFlow()

    private val jobTracker = TaggedHolder<Job>(15)
    private var job: Job? = null

    init {
        // Must stay paired with the unregister in onCleared.
        PostViewTracker.shared.register(this)

        viewModelScope.launch { FeedCollectStateJob(this@FeedScreenViewModel) }

        viewModelScope.launch { FeedAuthorsObserver(this@FeedScreenViewModel) }

        // Only the debounce job runs on the default dispatcher. The other two use viewModelScope's
        // main dispatcher.
        viewModelScope.launch(AppSchedulers.defaultDispatcher) { FeedDebounceJob(this@FeedScreenViewModel) }
    }


    override fun onEvent(event: Any) {
        // The cast is unchecked, so an event that is not a FeedEvent throws ClassCastException.
        val ev = event as FeedEvent
        handleEvent(ev)
    }

    override fun refresh() {
        // The paging source is invalidated before the initial load is restarted.
        this.feedController.invalidate()
        loadFeed()
    }

    override fun onCleared() {
        super.onCleared()
        PostViewTracker.shared.unregister(this)
    }

    private fun loadFeed() {
        val jobCreator = viewModelScope.launch(AppSchedulers.defaultDispatcher) { FeedInitialLoad(this@FeedScreenViewModel) }

        // The new load job goes through jobTracker.cancelAndSet, so a refresh does not leave the
        // previous initial load tracked.
        jobTracker.cancelAndSet(jobCreator)
    }

    private fun handleEvent(event: FeedEvent) {

        when (event) {
            FeedRefreshEvent  -> {
                // Cancels the previous authors load so that repeated refresh events do not run
                // overlapping loads.
                job?.cancel()
                job = viewModelScope.launch(AppSchedulers.defaultDispatcher) { FeedLoadAuthorsCoroutine(this@FeedScreenViewModel) }
            }

            is PostViewedEvent     -> viewModelScope.launch(AppSchedulers.mainDispatcher) { ViewedPostsSendCoroutine(this@FeedScreenViewModel, event) }

            is VideoStreamLike     -> viewModelScope.launch(AppSchedulers.mainDispatcher) { FeedUpdateCoroutine(this@FeedScreenViewModel, event) }

            is VideoStreamItemStarted -> isLoading.value = event.isStarted
        }
    }
}

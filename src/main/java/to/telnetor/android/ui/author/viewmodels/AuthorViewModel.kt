package to.telnetor.android.ui.author.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.blog.viewstate.FeedEvent as AuthorEvent
import app.blog.viewstate.AuthorViewState as AuthorState
import app.blog.viewstate.FeedSection as AuthorTab
import author.BackClick
import author.Block
import author.CloseScreen
import author.CopyLink
import author.DescriptionExpanded
import author.Download
import author.ItemToggle
import author.LevelClick
import author.LinksExpanded
import author.LoadMorePosts
import app.blog.viewstate.MediaFilter as MediaType
import app.blog.viewstate.SelectMediaFilter as MediaTypeClick
import author.MenuClick
import author.NoContent
import author.NoEffect
import author.OpenLevel
import author.PostClick
import author.Refresh
import author.ReloadPosts
import author.Report
import author.Share
import app.blog.viewstate.ChangeOrder as SortOrderClick
import author.Subscribe
import app.blog.viewstate.SelectViewType as TabClick
import app.blog.viewstate.TagClick
import author.Unblock
import author.Unsubscribe
import app.cache.entities.BlogIdImpl as BlogId
import app.cache.entities.BlogIdImpl as BlogKey
import content.ContentRepository
import app.ui.helpers.AppHelpers as ServiceLocator
import eventbus.AppEventBus
import eventbus.AppEventListener
import dimens.EventHandler
import feed.PostsFeed
import jobs.JobList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import levels.LevelsLoader
import model.PostAction
import app.blog.model.SortOrder
import app.data.posts.PostsRepository
import routes.MenuRoute
import screens.ArchivePager
import screens.MediaPager
import screens.PostsPager
import session.SessionManager
import to.telnetor.android.domain.interactors.AnalyticsInteractor
import to.telnetor.android.domain.interactors.AuthorInteractor
import to.telnetor.android.domain.interactors.ConfigInteractor
import to.telnetor.android.domain.interactors.MediaInteractor
import to.telnetor.android.domain.interactors.SubscriptionInteractor
import to.telnetor.android.domain.interactors.UserInteractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

/**
 * Screen model for one author's blog. It takes screen events through onEvent and app-wide events
 * through the bus, registered at the end of init and unregistered in onCleared.
 */
@ScreenName("AuthorScreen")
class AuthorViewModel(
    blogId: BlogId,
    postsTagsIds: List<String>,
    initialMediaType: String?,
) : BaseViewModel(), EventHandler<AuthorEvent>, AppEventListener {

    @Volatile
    var loadBlogJob: Job? = null
    var loadPostsJob: Job? = null
    var blogId: BlogKey = blogId

    private val userRepository: UserInteractor = ServiceLocator.userInteractor()
    private val sessionManager: SessionManager = ServiceLocator.sessionManager()
    private val authorInteractor = AuthorInteractor(ServiceLocator.database())
    private val subscriptionInteractor = SubscriptionInteractor(ServiceLocator.api(), ServiceLocator.database())
    private val postsRepository = PostsRepository(
        ServiceLocator.database(),
        ServiceLocator.api(),
        ServiceLocator.downloader(),
        ContentRepository(ServiceLocator.api(), ServiceLocator.database()),
    )
    private val appConfig: ConfigInteractor = ServiceLocator.app().dependencies().appConfig
    private val mediaRepository = MediaInteractor(ServiceLocator.api(), ServiceLocator.database())
    private val analytics: AnalyticsInteractor = ServiceLocator.analytics()

    /**
     * Positional arguments, so their order must follow the AuthorState constructor. Only the blog
     * id is real at start. The rest are empty, false or zero until loads fill them, with the Feed
     * tab and no sort order.
     */
    private val _state = MutableStateFlow(
        AuthorState(
            blogId, "", emptyList(), "", "", "", 0, 0, false, false, false, false, false, false, false, false,
            false, emptyList(), NoContent, null, false, false, AuthorTab.Feed, SortOrder.NONE, null, emptyList()
        )
    )
    val state: StateFlow<AuthorState> = _state
    /**
     * Being a StateFlow, the last effect is replayed to every new collector, and assigning a value
     * equal to the current one emits nothing.
     */
    private val _effect = MutableStateFlow<Any>(NoEffect)
    val effect: StateFlow<Any> = _effect

    val pinnedFeed = PostsFeed(blogId, postsTagsIds, viewModelScope, true)
    val regularFeed = PostsFeed(blogId, postsTagsIds, viewModelScope, false)
    private val levelsLoader = LevelsLoader(sessionManager.user.id, ServiceLocator.app())

    /**
     * Must stay above postsFeed. Initializers run in declaration order, and the pager takes this
     * value only once.
     */
    var sortOrder: SortOrder = SortOrder.NONE
    /**
     * A blog without a server id gives all three pagers an empty id.
     */
    val postsFeed = PostsPager(blogId.serverId ?: "", postsRepository, sortOrder) { scope -> deletePost(scope) }
    val mediaTypeState: MutableState<MediaType> = mutableStateOf(MediaType.all)
    val mediaFeed = MediaPager(blogId.serverId ?: "", postsRepository, mediaTypeState) { scope -> deletePost(scope) }
    val archiveFeed = ArchivePager(blogId.serverId ?: "", postsRepository) { scope -> deletePost(scope) }

    @Volatile
    var selectedTab: AuthorTab = AuthorTab.Feed
    val descriptionExpanded = MutableStateFlow(false)
    val linksExpanded = MutableStateFlow(false)

    // Jobs started by launchPostAction
    private val pendingJobs = JobList(15)
    /**
     * Tracks the author view once, at construction, off the main thread.
     */
    val jobTracker: Deferred<*> = viewModelScope.async(Dispatchers.Default) {
        analytics.trackAuthor(this@AuthorViewModel.blogId)
    }

    init {
        // Captured once so the sync uses the key from construction even if blogId is reassigned
        // before the coroutine runs.
        val initialBlogId = this.blogId
        viewModelScope.launch(Dispatchers.IO) { authorInteractor.syncAuthor(initialBlogId) }
        viewModelScope.launch(Dispatchers.IO) { reloadData() }
        loadBlog(this.blogId)
        viewModelScope.launch { levelsLoader.load() }
        viewModelScope.launch { mediaRepository.preload(this@AuthorViewModel.blogId) }
        // An unknown value falls back to all media but still opens the media tab.
        if (initialMediaType != null) {
            // A media type from the link opens the media tab
            mediaTypeState.value = when (initialMediaType) {
                "video" -> MediaType.video
                "audio" -> MediaType.audio
                "images" -> MediaType.image
                else -> MediaType.all
            }
            mediaFeed.setMediaType(mediaTypeState.value)
            selectedTab = AuthorTab.Media
            _state.update { it.copy(viewType = selectedTab) }
        }
        AppEventBus.register(this)
    }

    // Refreshes the session, the posts and the subscription of the blog
    private suspend fun reloadData() {
        // Sequential: the posts fetch starts only after the session refresh returns, and the
        // subscription fetch starts after that.
        sessionManager.refresh()
        postsRepository.fetchPosts(blogId, emptyMap())
        subscriptionInteractor.fetchSubscription(blogId, true, false)
    }

    private fun deletePost(scope: CoroutineScope): Job = launchPostAction(scope, PostAction.DELETE)

    override fun onCleared() {
        super.onCleared()
        AppEventBus.unregister(this)
    }

    /**
     * A call made while a load is still active is dropped, even when force is true, so a reload
     * during load-more does not restart the load.
     */
    fun loadPosts(force: Boolean) {
        val job = loadPostsJob
        if (job != null && job.isActive) {
            return
        }
        // Unconfined runs the load on the caller's thread until its first suspension.
        loadPostsJob = viewModelScope.launch(Dispatchers.Unconfined) { regularFeed.load(force) }
    }

    /**
     * Synchronized so concurrent callers append to pendingJobs one at a time. The job lives in the
     * caller's scope, not viewModelScope, so cancelling that scope cancels it.
     */
    @Synchronized
    fun launchPostAction(scope: CoroutineScope, action: PostAction): Job {
        val job = scope.launch(Dispatchers.Default) { postsRepository.applyAction(blogId, action) }
        pendingJobs.add(job)
        return job
    }

    override fun onEvent(event: AuthorEvent) {
        when (event) {
            // Reloads the blog, cancelling any load in flight, resyncs the author and refreshes
            // all three pagers.
            Refresh -> {
                loadBlog(blogId)
                viewModelScope.launch(Dispatchers.Default) { authorInteractor.syncAuthor(blogId) }
                postsFeed.refresh()
                mediaFeed.refresh()
                archiveFeed.refresh()
            }
            ReloadPosts -> loadPosts(true)
            LoadMorePosts -> loadPosts(false)
            is PostClick -> viewModelScope.launch { mediaRepository.openPost(event) }
            Subscribe -> viewModelScope.launch { subscriptionInteractor.subscribe(blogId) }
            Unsubscribe -> viewModelScope.launch { subscriptionInteractor.unsubscribe(blogId) }
            Share -> viewModelScope.launch(Dispatchers.Unconfined) { analytics.trackShare(blogId) }
            is LevelClick -> {
                val serverId = blogId.serverId!!
                _effect.value = OpenLevel(serverId, event.levelId)
            }
            is Block -> viewModelScope.launch(Dispatchers.Default) { authorInteractor.block(blogId) }
            is Report -> viewModelScope.launch(Dispatchers.Default) { authorInteractor.report(blogId, event) }
            is Unblock -> viewModelScope.launch(Dispatchers.Default) { authorInteractor.unblock(blogId) }
            is Download -> viewModelScope.launch(Dispatchers.IO) { mediaRepository.download(event) }
            is TagClick -> {
                // Both feeds get the same single tag so pinned and regular posts stay filtered
                // alike.
                pinnedFeed.setTags(blogId, listOf(event.tag.serverId))
                regularFeed.setTags(blogId, listOf(event.tag.serverId))
            }
            is TabClick -> {
                // Kept in the field as well as the state. The field is volatile so reads from
                // other threads see the latest tab.
                selectedTab = event.viewType
                _state.update { it.copy(viewType = selectedTab) }
            }
            is MediaTypeClick -> mediaFeed.setMediaType(event.filter)
            is MenuClick -> ServiceLocator.navigator().navigate(MenuRoute)
            is ItemToggle -> {
                val id = event.id
                val checked = event.checked
                viewModelScope.launch(Dispatchers.Default) { mediaRepository.setChecked(id, checked) }
            }
            is DescriptionExpanded -> descriptionExpanded.value = event.expanded
            is LinksExpanded -> linksExpanded.value = event.expanded
            is CopyLink -> viewModelScope.launch(Dispatchers.IO) { ServiceLocator.app().copyToClipboard(event.link) }
            is SortOrderClick -> {
                val order = event.order
                // The field, the pager and the state change together. The pager saw only the
                // initial order at construction.
                sortOrder = order
                postsFeed.setOrder(order)
                _state.update { it.copy(order = event.order) }
            }
            is BackClick -> _effect.value = CloseScreen()
        }
    }

    fun loadBlog(blogKey: BlogKey) {
        // Cancels the previous load so only the latest blog key is loaded.
        loadBlogJob?.cancel()
        loadBlogJob = viewModelScope.launch(Dispatchers.Default) { userRepository.loadBlog(blogKey) }
    }
}

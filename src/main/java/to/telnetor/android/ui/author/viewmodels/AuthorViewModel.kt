package to.telnetor.android.ui.author.viewmodels

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.garralix.PostEditorEvents
import app.blog.viewstate.FeedEvent
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.FeedSection
import author.BackClick
import author.CloseScreen
import author.CopyLink
import author.DescriptionExpanded
import author.LevelClick
import author.LinksExpanded
import author.LoadMorePosts
import app.blog.viewstate.MediaFilter
import app.blog.viewstate.SelectMediaFilter
import author.MenuClick
import author.OpenLevel
import author.Refresh
import author.ReloadPosts
import author.Share
import app.blog.viewstate.ChangeOrder
import author.Subscribe
import app.blog.viewstate.SelectViewType
import app.blog.viewstate.TagClick
import author.Unsubscribe
import app.cache.entities.BlogIdImpl
import app.ui.helpers.AppHelpers
import dimens.EventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.blog.model.SortOrder
import app.data.posts.PostsRepository
import app.stream.PostContentConverter
import app.author.coroutines.BlogPostsCursor
import app.author.ui.AuthorCursorFactory
import app.blog.BlogRepository
import app.cache.entities.BlogFeatureFlag
import app.blog.tags.AuthorFilterState
import app.blog.viewstate.LoadingState
import api.MissingPolicy
import app.flow.MappingCollector
import model.BlogStreamRequest
import to.telnetor.android.ui.videostream.VideoStreamFeedState
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.BlogRepository as AuthorRepository
import to.telnetor.android.ui.feed.viewmodels.FeedItemMapper
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName

/**
 * Screen model for one author's blog. It takes screen events through onEvent.
 */
@ScreenName("AuthorScreen")
class AuthorViewModel(
    blogId: BlogIdImpl,
    postsTagsIds: List<String>,
    initialMediaType: String?,
) : BaseViewModel(), EventHandler<FeedEvent> {

    @Volatile
    var loadBlogJob: Job? = null
    var blogId: BlogIdImpl = blogId

    internal val authorInteractor = AuthorRepository(AppHelpers.database())
    internal val postsRepository = BlogRepository(
        AppHelpers.database(),
        AppHelpers.api(),
        AppHelpers.api(),
        PostsRepository(AppHelpers.api(), AppHelpers.database()),
    )

    /**
     * Positional arguments, so their order must follow the AuthorViewState constructor. Only the blog
     * id is real at start. The rest are empty, false or zero until loads fill them, with the Feed
     * tab and no sort order. The blog's load fills the header's fields from the stored blog.
     */
    private val _state = MutableStateFlow(
        AuthorViewState(
            blogId, "", emptyList(), "", "", "", 0, 0, false, false, false, false, false, false, false, false,
            false, emptyList(), LoadingState.INSTANCE, null, false, false, FeedSection.Feed, SortOrder.NONE, null, emptyList()
        )
    )
    val state: StateFlow<AuthorViewState> = _state
    /**
     * One-shot effects: each one sent is taken once, by a single collector, and none is replayed
     * to a later collector (a screen shown again does not navigate again).
     */
    private val _effect = Channel<Any>(Channel.BUFFERED)
    val effect: Flow<Any> = _effect.receiveAsFlow()

    /**
     * Maps the stored posts the posts window reads to the list's items. Must stay above postsFeed:
     * the cursor builds its first window at construction.
     */
    val postsMapper = FeedItemMapper(AppHelpers.getAuthSession().profile.id, AppHelpers.getApplicationInstance())

    /**
     * Must stay above postsFeed. Initializers run in declaration order, and the cursor takes this
     * value at construction (a sort order click hands it the new one).
     */
    var sortOrder: SortOrder = SortOrder.NONE
    /**
     * A blog without a server id gives the posts cursor an empty id.
     */
    val postsFeed = BlogPostsCursor(blogId.serverId ?: "", postsRepository, sortOrder, AuthorCursorFactory(this))
    val mediaTypeState: MutableState<MediaFilter> = mutableStateOf(MediaFilter.all)

    @Volatile
    var selectedTab: FeedSection = FeedSection.Feed
    val descriptionExpanded = MutableStateFlow(false)
    val linksExpanded = MutableStateFlow(false)

    init {
        // Posts of the link's tags only, when the link names any.
        if (postsTagsIds.isNotEmpty()) {
            postsFeed.filter = AuthorFilterState(tagsIds = postsTagsIds.toSet())
        }
        loadBlog(this.blogId)
        // A post published in the editor reloads the list (the owner comes back to the page).
        viewModelScope.launch { PostEditorEvents.newPostPublished.collect { loadPosts(true) } }
        // An unknown value falls back to all media but still opens the media tab.
        if (initialMediaType != null) {
            // A media type from the link opens the media tab
            mediaTypeState.value = when (initialMediaType) {
                "video" -> MediaFilter.video
                "audio" -> MediaFilter.audio
                "images" -> MediaFilter.image
                else -> MediaFilter.all
            }
            selectedTab = FeedSection.Media
            _state.update { it.copy(viewType = selectedTab) }
        }
    }

    /**
     * Fetches the blog and stores it (the posts of a page are stored under the stored blog). The
     * stored description is the blog's about text as stored post units.
     */
    suspend fun loadInitialData(blogKey: BlogIdImpl = blogId) {
        authorInteractor.fetchAndCacheBlog(blogKey).onSuccess { blog ->
            _state.update { it.copy(blog = blog, title = blog.title, aboutAuthor = PostContentConverter.parse(blog.description), postsCount = blog.postsCount,
                subscribersCount = blog.subscribersCount, isSubscribed = BlogFeatureFlag.IS_SUBSCRIBED in blog.attributes,
                isOwner = BlogFeatureFlag.IS_OWNER in blog.attributes,
                canSendDonate = BlogFeatureFlag.IS_OWNER !in blog.attributes && App.isMonetizationEnabled) }
        }
    }

    /** The blog's live stream (GET v1/blog/{url}/video_stream, stored), mapped as the feed's stream items are (MappingCollector 13). */
    suspend fun loadVideoStream(blogKey: BlogIdImpl) {
        val url = blogKey.serverId ?: return
        val streams = AppHelpers.getWebSocketStreamInteractor()
        streams.refreshStream(BlogStreamRequest(url), MissingPolicy.DELETE, true)
        MappingCollector({ list -> _state.update { it.copy(videoStream = (list as List<*>).firstOrNull() as VideoStreamFeedState?) } }, 13)
            .emit(listOfNotNull(streams.findBlogWithStream(url)))
    }

    /**
     * With force the posts reload from the first page (the window keeps showing the stored ones
     * meanwhile); without, the next page is requested.
     */
    fun loadPosts(force: Boolean) {
        if (force) postsFeed.invalidate() else postsFeed.prefetchIfNeeded(postsFeed.count())
    }

    override fun onEvent(event: FeedEvent) {
        when (event) {
            // Reloads the blog, cancelling any load in flight, then the posts.
            Refresh -> loadBlog(blogId)
            ReloadPosts -> loadPosts(true)
            LoadMorePosts -> loadPosts(false)
            // The header's button follows once the server has taken the change.
            Subscribe, Unsubscribe -> viewModelScope.launch {
                val subscribe = event === Subscribe
                postsRepository.setSubscribed(blogId, subscribe).onSuccess { _state.update { it.copy(isSubscribed = subscribe) } }
            }
            is LevelClick -> {
                val serverId = blogId.serverId!!
                _effect.trySend(OpenLevel(serverId, event.levelId))
            }
            is TagClick -> {
                // The posts are filtered by this single tag, from the first page.
                postsFeed.filter = AuthorFilterState(tagsIds = setOfNotNull(event.tag.serverId))
                postsFeed.invalidate()
            }
            is SelectViewType -> {
                // Kept in the field as well as the state. The field is volatile so reads from
                // other threads see the latest tab.
                selectedTab = event.viewType
                _state.update { it.copy(viewType = selectedTab) }
            }
            is SelectMediaFilter -> mediaTypeState.value = event.filter
            is DescriptionExpanded -> descriptionExpanded.value = event.expanded
            is LinksExpanded -> linksExpanded.value = event.expanded
            is CopyLink -> viewModelScope.launch(Dispatchers.IO) {
                (AppHelpers.app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, event.link))
            }
            is ChangeOrder -> {
                val order = event.order
                // The field, the cursor and the state change together. The cursor saw only the
                // initial order at construction; it holds the order in s and reloads with it.
                sortOrder = order
                postsFeed.s = order
                postsFeed.invalidate()
                _state.update { it.copy(order = event.order) }
            }
            is BackClick -> _effect.trySend(CloseScreen())
        }
    }

    fun loadBlog(blogKey: BlogIdImpl) {
        // Cancels the previous load so only the latest blog key is loaded; the posts reload once
        // the blog is stored, on the main thread where the posts cursor's loads run (reset from
        // another thread, a page load finishing meanwhile kept its offset and the reload appended
        // the first page again after it).
        loadBlogJob?.cancel()
        loadBlogJob = viewModelScope.launch(Dispatchers.Default) {
            loadInitialData(blogKey)
            withContext(Dispatchers.Main) { postsFeed.invalidate() }
            loadVideoStream(blogKey)
        }
    }
}

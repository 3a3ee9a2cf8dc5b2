package to.telnetor.android.ui.post.viewmodels

import app.events2.ShowAlert
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import comments.LinkedCommentTarget
import comments.NewCommentTarget
import app.comments.PostCommentsViewModel
import comments.ScrollTarget
import deeplink.parseAppLink
import app.ui.helpers.AppHelpers
import dispatchers.AppDispatchers
import app.cache.entities.PostIdImpl
import dimens.EventHandler
import app.feed2.ChatMessageResult
import app.feed2.EmptyList
import app.feed2.ErrorResult
import app.feed2.KnobAlignment
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import post.ui.PostItemMapper
import media.createImagesToView
import app.blog.model.Comment as CommentItem
import app.blog.model.CommentAction as CommentMenuAction
import model.CommentServerId
import app.blog.model.CommentsWithItems as CommentsData
import model.EditKind
import model.EmptyPlaceholder
import app.blog.model.LoadingItem
import model.PostLink
import net.jalvovia.HttpException
import postlogic.MediaIdle
import postlogic.MediaLoaded
import postlogic.MediaLoading
import postlogic.MediaState
import app.post.coroutines.PositionedItems
import postlogic.PostScreenNavigator
import posts.PostWithBlog
import app.comment.actions.BuySubscription
import app.comment.actions.ItemsLayoutChange
import postscreen.NavigateBack
import app.comment.actions.ShowImagesView as OpenImages
import postscreen.OpenPostLink
import postscreen.PickerAction
import app.comment.actions.PostCommentAction
import app.comment.actions.PostCommentInputUiState
import app.comment.actions.PostCommentsListUiState
import app.comment.actions.PostEvent
import app.comment.actions.PostImageClick
import postscreen.PostLinkRequested
import app.post.coroutines.PostScreenEffect
import app.comment.actions.PostScreenViewState
import app.comment.actions.PostViewState
import postscreen.Refresh
import app.comment.actions.ReplyToUser as ReplyAction
import postscreen.RetryLoading
import app.comment.actions.ScrollToComment
import app.comment.actions.ScrollToVideoByLink
import postscreen.ShowExitWarning
import savedstate.savedBooleanState
import postscreen.CommentDraftStore
import postscreen.PostContentShown
import postscreen.PostScreenAction
import app.comment.actions.OpenUrl
import app.comment.actions.NavigateAuthorWithTag
import posts.loadMedia
import posts.loadPost
import app.post.coroutines.PostItemsMapper
import app.cache.entities.Post
import app.stream.PostContentConverter
import app.video.FeedPostCompositeEntity
import to.telnetor.android.ui.root.viewmodels.RootEvent
import to.telnetor.android.App
import to.telnetor.android.R
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.domain.interactors.PostsViewingRepository
import to.telnetor.android.domain.interactors.UtmParamsExtractor
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.utils.diagnostics.ScreenName
import kotlinx.collections.immutable.persistentSetOf as immutableSetOf

/**
 * Only one start target is expected: a comment server id or a video id. If both are passed, init
 * logs an error and both are still acted on.
 */
@ScreenName("PostScreen")
class PostScreenViewModel(
    savedStateHandle: SavedStateHandle,
    val postId: PostIdImpl,
    private val navigateOnStartCommentServerId: Long?,
    private val scrollOnStart: Boolean,
    private val navigateOnStartVideoId: String?,
    private val navigateOnStartVideoTime: Int?,
) : BaseViewModel(), EventHandler<PostEvent> {

    private val database: AppDatabase = AppHelpers.getAppDatabase()
    private val app: App = AppHelpers.getApplicationInstance()

    private val loadPostInteractor: PostsViewingRepository = PostsViewingRepository(
        AppHelpers.getUserRepository(),
        database,
    )

    private val snackbarManager = AppHelpers.getAppHolder().rootInteractor

    private val uiState: MutableStateFlow<PostScreenViewState> = MutableStateFlow(PostScreenViewState())
    val state: StateFlow<PostScreenViewState> = uiState

    var contentState: PostCommentsListUiState? by mutableStateOf(null)
        private set

    var postMenuState: PostCommentInputUiState? by mutableStateOf(null)
        private set

    val highlightedCommentId = mutableStateOf<Long?>(null)
    val pendingScrollTarget = mutableStateOf<PostEvent?>(null)

    val isLoading = mutableStateOf(false)

    private var currentPost: PostCommentsViewModel? = null
    private var isScrolledToBottom = false
    private var pendingScrollRequest: PositionedItems? = null
    private var lastTextBlocks: ItemsLayoutChange? = null
    private var scrollTarget: ScrollTarget? = null
    private var navigateOnStartCommentPending = false
    private var loadJob: Job? = null

    val reactionPaginator: CommentDraftStore = CommentDraftStore(
        viewModelScope,
        database,
        AppHelpers.getGson(),
    )
    private val cachedComments: UtmParamsExtractor =
        AppHelpers.getApplicationInstance().component().utmParamsExtractor

    val postRepository: PostItemMapper =
        PostItemMapper(
            AppHelpers.getCurrentAppConfig().userId,
            AppHelpers.getApplicationInstance(),
        )

    val navigator by lazy { PostScreenNavigator(this) }

    val isCommentSheetVisible = MutableStateFlow(false)

    /**
     * Each effect goes to one collector through receiveAsFlow. trySend fails instead of suspending
     * once the buffer is full.
     */
    private val eventChannel = Channel<PostScreenEffect>(Channel.BUFFERED)
    val events: Flow<PostScreenEffect> = eventChannel.receiveAsFlow()

    private val effectChannel = Channel<ScrollToComment>(Channel.BUFFERED)
    val navEffects: Flow<ScrollToComment> = effectChannel.receiveAsFlow()

    private val isScrollHandled = mutableStateOf(false)

    /**
     * These flags live in the SavedStateHandle, so start-up scroll and navigation run once even if
     * the screen is recreated.
     */
    private var navigateOnStartCommentHandled: Boolean by savedStateHandle.savedBooleanState("navigateOnStartCommentHandled")
    private var scrolledToCommentsOnStart: Boolean by savedStateHandle.savedBooleanState("scrolledToCommentsOnStart")
    private var scrollToBottomContentDisplayed: Boolean by savedStateHandle.savedBooleanState("scrollToBottomContentDisplayed")

    private val scrollToBottomEvents = Channel<Unit>(Channel.CONFLATED)

    private var navigateOnStartToVideoHandled: Boolean by savedStateHandle.savedBooleanState("navigateOnStartToVideoHandled")

    init {
        if (navigateOnStartCommentServerId != null && navigateOnStartVideoId != null) {
            Log.println(Log.ERROR, "PostScreenViewModel", "navigateOnStartCommentServerId and navigateOnStartVideoId not null")
        }
    }

    private val videoState = MutableStateFlow<MediaState>(MediaIdle)

    init {
        viewModelScope.launch { loadPostInteractor.sendViewsFor(postId) }

        // loadJob is tracked so Refresh and RetryLoading can cancel the load that is still
        // running.
        val outerJob = viewModelScope.launch { loadPost() }
        loadJob?.cancel()
        loadJob = outerJob

        // This runs on the application scope rather than viewModelScope, so clearing the ViewModel
        // does not cancel it.
        AppHelpers.getApplicationScope().launch(AppDispatchers.io) { reloadData() }

        // Waits for the first state that has data, then sets navigateOnStartCommentPending. The
        // scroll itself happens on a later PostViewState event.
        if (navigateOnStartVideoId != null && !navigateOnStartToVideoHandled) {
            // Child job of the screen scope, cancelled once the start video navigation is armed
            val navigationJob = Job(viewModelScope.coroutineContext.job)
            var navigated = false
            viewModelScope.launch(navigationJob) {
                state.collect { screenState ->
                    if (!navigated && screenState.data != null) {
                        navigated = true
                        navigateOnStartToVideoHandled = true
                        navigateOnStartCommentPending = true
                        navigationJob.cancel()
                    }
                }
            }
        }
    }

    /**
     * Returns false when no menu action is open. The update clears the action only if it is still
     * the same instance. A picker action also closes the navigator.
     */
    fun dismissPostMenu(): Boolean {
        val action = postMenuState?.context ?: return false
        updatePostState { if (it.context === action) it.copy(context = null) else it }
        if (action is PickerAction) {
            navigator.close()
        }
        return true
    }

    fun findCommentUnit(commentId: Long): CommentItem? =
        contentState?.comments?.comments?.firstOrNull { it.comment.intServerId == commentId }

    /**
     * Returns true for any link to this same post, even when the video is not found, and false for
     * unparsable links or other posts.
     */
    fun handleDeepLink(link: String): Boolean {
        val uri = runCatching { Uri.parse(link) }.getOrNull()
        val appLink = uri?.let { parseAppLink(it) }
        if (appLink is PostLink) {
            val post = uiState.value.post
            if (post != null && appLink.blogId == post.blog?.serverId && appLink.postId == post.post.serverId) {
                val video = appLink.video
                if (video != null) {
                    val location = uiState.value.post?.let { findVideoUnitById(video.videoId, it.items) }
                    if (location != null) {
                        navigateToVideoUnit(location, video.timeSeconds, true)
                    }
                }
                return true
            }
        }
        return false
    }

    fun handleEvent(event: PostEvent) {
        when (event) {
            PostScreenAction.Back, is BuySubscription -> {
                val commentsViewModel = currentPost
                val menu = postMenuState
                // Leaving is blocked while the comment input is busy
                if (menu != null && !menu.isEnabled) {
                    updatePostState { it.copy(context = null) }
                    eventChannel.trySend(ShowExitWarning)
                    return
                }
                if (commentsViewModel != null) {
                    // An open reply sheet keeps the screen. So does a menu that was just
                    // dismissed.
                    if (!commentsViewModel.replySheet.isOpen.value && !dismissPostMenu()) {
                        eventChannel.trySend(NavigateBack)
                    }
                    return
                }
                eventChannel.trySend(NavigateBack)
            }

            is PostLinkRequested -> {
                val link = uiState.value.post?.post?.link
                if (link != null) {
                    eventChannel.trySend(OpenPostLink(link, event.source))
                }
            }

            is Refresh, is RetryLoading -> {
                // The new load starts and the previous one is cancelled, so only the latest
                // refresh writes state.
                val job = viewModelScope.launch {
                    resetState()
                    loadPost()
                }
                loadJob?.cancel()
                loadJob = job
            }

            is PostCommentAction -> viewModelScope.launch { currentPost?.onAction(event) }

            is PostImageClick -> {
                val images = createImagesToView(event.allUnits, event.clickedImageUnit)
                if (images != null) {
                    eventChannel.trySend(OpenImages(images))
                }
            }

            // The post screen's own actions (PostScreenKt).
            is PostScreenAction.OpenLink -> {
                // A link to this same post scrolls to its video; any other link is opened.
                if (!handleDeepLink(event.link)) {
                    eventChannel.trySend(OpenUrl(event.link))
                }
            }

            is PostScreenAction.OpenTag -> {
                val blogUrl = uiState.value.post?.post?.blogServerId
                if (blogUrl != null) {
                    eventChannel.trySend(NavigateAuthorWithTag(blogUrl, event.tag))
                }
            }

            is PostScreenAction.Share -> handleEvent(PostLinkRequested("share"))

            // What the post shows may have changed, so it is loaded again.
            PostScreenAction.SubscriptionUpdated, PostScreenAction.PostBought -> handleEvent(Refresh)

            PostScreenAction.Comment.CancelOperation -> isLoading.value = false

            PostContentShown -> {
                val videoId = navigateOnStartVideoId
                // If the video is found, the handler returns with the flag still set. If it is
                // missing, the flag is cleared and later events do nothing.
                if (videoId != null && navigateOnStartCommentPending) {
                    val location = uiState.value.post?.let { findVideoUnitById(videoId, it.items) }
                    if (location != null) {
                        navigateToVideoUnit(location, navigateOnStartVideoTime, false)
                        return
                    }
                    navigateOnStartCommentPending = false
                }
            }
        }
    }

    fun saveCommentDraft(inputState: PostCommentInputUiState?) {
        val post = state.value.post ?: return
        val replyAction = inputState?.context as? ReplyAction
        // A null input saves an empty block list for the post.
        val textBlocks = inputState?.messageTextBlocks ?: emptyList()
        reactionPaginator.saveDraft(post.post._id, replyAction?.commentServerId, textBlocks)
    }

    /**
     * If the list already shows this exact items instance, the scroll goes out at once. Otherwise
     * the request is kept until that layout is reported, and a newer request replaces it.
     */
    fun scrollToComment(commentId: Long, screenHeight: KnobAlignment, animate: Boolean, positionOverride: Boolean) {
        val items = contentState?.comments?.allItems ?: return
        // The list already shows these items, so it can scroll right away
        if (lastTextBlocks?.commentsItems === items) {
            effectChannel.trySend(ScrollToComment(commentId, screenHeight, positionOverride))
            return
        }
        pendingScrollRequest = PositionedItems(commentId, items, screenHeight, animate, positionOverride)
    }

    fun navigateToVideoUnit(location: Pair<PostUnit, Int>, timeSeconds: Int?, animate: Boolean) {
        // Seconds become milliseconds, e.g. 90 -> 90000L, and null -> 0. The Long multiply avoids
        // Int overflow.
        eventChannel.trySend(
            ScrollToVideoByLink(
                location.first,
                (timeSeconds ?: 0) * 1000L,
                location.second,
                animate,
            )
        )
    }

    /**
     * A missing current state, or a transform returning null, leaves the state unchanged and
     * returns false.
     */
    fun updatePostState(transform: (PostCommentInputUiState) -> PostCommentInputUiState?): Boolean {
        val current = postMenuState
        val updated = current?.let(transform)?.let {
            // && binds tighter than ||. Attachments alone enable sending even when text is not
            // allowed; e.g. blank text with one attachment gives canSend = true.
            it.copy(canSend = it.isEnabled && !it.textField.text.isBlank() || it.attach.images.isNotEmpty())
        }
        postMenuState = updated ?: current
        return updated != null
    }

    override fun onEvent(event: PostEvent) {
        handleEvent(event)
    }

    /** The post screen's (PostScreenKt) entry for its actions. */
    fun dispatch(action: PostEvent) = handleEvent(action)

    /** Loads the post again after a failed load (the screen's error view). */
    fun retry() = handleEvent(RetryLoading)

    /**
     * The comment list reports its layout. A scroll request kept for exactly these rows (see
     * scrollToComment) goes out now.
     */
    fun onCommentsLayout(change: ItemsLayoutChange) {
        lastTextBlocks = change
        val request = pendingScrollRequest ?: return
        if (request.items === change.commentsItems) {
            pendingScrollRequest = null
            effectChannel.trySend(ScrollToComment(request.timestamp, request.position, request.isRefreshing))
        }
    }

    /**
     * uiState is kept, so the post loaded before is still readable here to clear its cached
     * drafts.
     */
    private fun resetState() {
        contentState = null
        postMenuState = null
        highlightedCommentId.value = null
        pendingScrollTarget.value = null
        isLoading.value = false
        currentPost = null
        isScrolledToBottom = false
        val post = state.value.post
        if (post != null) {
            reactionPaginator.clearCacheAction(post.post._id)
        }
    }

    private suspend fun loadPost(): Result<Unit> {
        val current = uiState.value
        // A ChatMessageResult sub-state survives reloads. Any other sub-state becomes EmptyList
        // while loading.
        uiState.emit(if (current.subState !is ChatMessageResult<*>) current.copy(subState = EmptyList) else current)
        val result = loadPostInteractor.loadPost(
            postId,
            navigateOnStartCommentServerId?.let { CommentServerId(it) },
            (cachedComments.utmParams as? Map<*, *>)?.entries?.associate { (k, v) -> k.toString() to v.toString() }.orEmpty(),
        )
        return result
            .onSuccess { post ->
                cachedComments.utmParams = null
                uiState.emit(postRepository.mapPost(post).copy(subState = ChatMessageResult(post)))
                viewModelScope.launch {
                    launch { collectCommentEvents() }
                    currentPost?.comments?.collect { comments -> applyComments(post, comments) }
                }
            }
            .onFailure { error ->
                ErrorLogger.log(error)
                // 403 and 404 close the screen with an alert instead of showing a retryable error.
                if (error is HttpException && error.statusCode in 403..404) {
                    eventChannel.trySend(NavigateBack)
                    snackbarManager.sendEventAsync(RootEvent.ShowAlert(app.getString(R.string.user_not_authorized), true))
                } else {
                    uiState.emit(uiState.value.copy(subState = ErrorResult(error)))
                }
            }
            .map { }
    }

    private suspend fun reloadData(): Result<*> {
        videoState.value = MediaLoading
        val result = withContext(AppDispatchers.io) { loadPostInteractor.loadMedia(postId) }
        videoState.value = MediaLoaded(result)
        return result
    }

    private suspend fun collectCommentEvents() {
        val results = currentPost?.results ?: return
        results.collect { clearSelection() }
    }

    private fun clearSelection() {
        val selection = currentPost?.selection ?: return
        // A selection in edit mode is kept
        do {
            val current = selection.value
        } while (current?.kind != EditKind && !selection.compareAndSet(current, null))
    }

    private suspend fun applyComments(post: PostWithBlog, comments: CommentsData) {
        val currentComments = contentState?.comments
        // Two lists that both end in an empty placeholder skip remapping and the scroll checks
        // below.
        if (currentComments != null &&
            currentComments.allItems.lastOrNull() is EmptyPlaceholder &&
            comments.allItems.lastOrNull() is EmptyPlaceholder
        ) {
            return
        }
        // Mapping runs on the default dispatcher, and the result is assigned back on the caller's
        // context.
        contentState = withContext(AppDispatchers.default) { PostItemsMapper(this@PostScreenViewModel, comments, post).map() }

        val navigateId = navigateOnStartCommentServerId
        // This is marked handled on the first non-empty page even when the comment is absent, so
        // it is never retried.
        if (navigateId != null && !navigateOnStartCommentHandled && comments.comments.isNotEmpty()) {
            navigateOnStartCommentHandled = true
            if (comments.comments.any { it.comment.intServerId == navigateId }) {
                scrollToComment(navigateId, KnobAlignment.CENTER, false, true)
                highlightedCommentId.value = navigateId
            }
        }

        val target = scrollTarget
        if (target != null) {
            // A target is cleared only once its comment is in the list, so it waits across
            // updates. A linked comment is centred and highlighted. A new comment is brought to
            // the bottom.
            when (target) {
                is LinkedCommentTarget -> {
                    val item = findCommentUnit(target.commentId)
                    if (item != null) {
                        scrollTarget = null
                        val comment = item.comment
                        highlightedCommentId.value = comment.intServerId
                        scrollToComment(comment.intServerId, KnobAlignment.CENTER, true, false)
                    }
                }

                is NewCommentTarget -> {
                    val item = findCommentUnit(target.commentId)
                    if (item != null) {
                        scrollTarget = null
                        scrollToComment(item.comment.intServerId, KnobAlignment.BOTTOM, true, false)
                    }
                }
            }
        }
    }

    companion object {
        private val initialState = PostCommentsListUiState(
            CommentsData(emptyList<CommentItem>(), listOf(LoadingItem(null))),
            emptyMap(),
        )

        internal val ownerPostActions = immutableSetOf(CommentMenuAction.EDIT, CommentMenuAction.DELETE)
        internal val visitorPostActions =
            immutableSetOf(CommentMenuAction.COMPLAIN, CommentMenuAction.DELETE, CommentMenuAction.BLOCK_USER)
        internal val reportPostActions = immutableSetOf(CommentMenuAction.COMPLAIN, CommentMenuAction.BLOCK_USER)

        internal fun filterByMediaTypes(items: List<PostUnit>, vararg types: MediaType): List<PostUnit> =
            items.filter { it.type in types }

        /**
         * Returns the first ok_video unit with that id, together with its index in the full
         * unfiltered list.
         */
        private fun findVideoUnitById(
            videoId: String,
            items: List<PostUnit>,
        ): Pair<PostUnit, Int>? {
            items.forEachIndexed { index, unit ->
                if (unit.type == MediaType.ok_video && unit.id == videoId) {
                    return unit to index
                }
            }
            return null
        }
    }
}

/** The units of the post, read from its stored content. */
private val FeedPostCompositeEntity.items: List<PostUnit>
    get() = PostContentConverter.parseStoredContent(post.postData, post.hasAccess)

/** The post's address on the site, the form deeplink.parseAppLink reads back. */
private val Post.link: String?
    get() {
        val blogServerId = blogServerId ?: return null
        val postServerId = serverId ?: return null
        return "https://site.example/$blogServerId/posts/$postServerId"
    }

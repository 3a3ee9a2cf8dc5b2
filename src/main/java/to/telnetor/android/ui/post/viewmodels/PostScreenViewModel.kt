/*
 * The view model behind one post screen: it loads the post and its media, keeps the post observed
 * in the Room database, runs the post's comment list through a PostCommentsViewModel and owns the
 * comment input with its text, smiles, attached images, reply or edit context and saved draft.
 * Setup starts at init: a view is recorded, loadPost fills the screen state, builds the input from
 * the stored draft and starts collecting comments into applyComments, which maps them to
 * contentState and resolves any pending scroll. Screen events come in through the three
 * handleEvent overloads (PostEvent, AttachEvent, CommentEvent). One-shot outputs leave through the
 * events, navEffects and loginRequired flows. Every input change goes through updatePostState,
 * which recomputes canSend and feeds the sampled draft save. Comment sends and requests emit their
 * outcome into the comment model's results, which clears the list's selection.
 */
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
import androidx.room.CoroutinesRoom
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
import app.blog.model.Comment
import app.blog.model.CommentAction
import model.CommentServerId
import app.blog.model.CommentsWithItems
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
import app.comment.actions.ShowImagesView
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
import app.comment.actions.ReplyToUser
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
import kotlinx.collections.immutable.persistentSetOf
import android.text.SpannableStringBuilder
import androidx.compose.ui.text.TextRange
import app.comment.actions.ActionClick
import app.comment.actions.AddSmile
import app.comment.actions.Attach
import app.comment.actions.AttachClick
import app.comment.actions.AttachEvent
import app.comment.actions.AttachImagesPicked
import app.comment.actions.AttachKey
import app.comment.actions.AttachState
import app.comment.actions.CommentAttachImageClick
import app.comment.actions.CommentEvent
import app.comment.actions.CommentSendEvent
import app.comment.actions.ComplainComment
import app.comment.actions.DraftCancelEvent
import app.comment.actions.Edit
import app.comment.actions.FromDevice
import app.comment.actions.InputFocusChange
import app.comment.actions.KeyboardHidden
import app.comment.actions.OnLinkClick
import app.comment.actions.PickImagesClick
import app.comment.actions.PostCommentActionsSheetState
import app.comment.actions.ReactionSelected
import app.comment.actions.Refresh as CommentsRefresh
import app.comment.actions.Remote
import app.comment.actions.RemoveAttach
import app.comment.actions.ReplyToComment
import app.comment.actions.RestoreComment
import app.comment.actions.ShowActionsClick
import app.comment.actions.ShowMoreClick
import app.comment.actions.TextChanged
import app.feed2.ImagesToView
import app.messages.LinkPart
import app.messages.MessagePart
import app.messages.MessageSplitter
import app.messages.SmilePart
import app.messages.TextPart
import app.messages.toSmilePart
import app.messages.toMessagePart
import to.telnetor.android.data.db.entities.PostUnitText
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.sample
import kotlin.time.Duration.Companion.seconds
import app.ui6.AndroidTextField
import app.ui6.TextChange
import attachments.AttachImagesHandler
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import limits.PartsLimiter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import postscreen.PickCommentImages
import to.telnetor.android.data.network.models.CreatePostCommentDataItem
import to.telnetor.android.data.network.models.StyledText
import to.telnetor.android.domain.models.ReactionType
import upload.ImageUploadState

/**
 * Built for one post; a start comment id makes the first load and first comments page centre on
 * that comment, and a start video id with an optional time in seconds makes the first shown
 * content scroll to that video. Having both a start comment and a start video is only logged.
 */
@ScreenName("PostScreen")
class PostScreenViewModel(
    savedStateHandle: SavedStateHandle,
    val postId: PostIdImpl,
    private val navigateOnStartCommentServerId: Long?,
    private val scrollOnStart: Boolean,
    private val navigateOnStartVideoId: String?,
    private val navigateOnStartVideoTime: Int?,
) : BaseViewModel(), EventHandler<PostEvent>, AttachImagesHandler {

    private val database: AppDatabase = AppHelpers.getAppDatabase()
    private val app: App = AppHelpers.getApplicationInstance()

    /**
     * Used for three calls on this post: recording a view, loading the post and loading its media.
     */
    private val loadPostInteractor: PostsViewingRepository = PostsViewingRepository(
        AppHelpers.getUserRepository(),
        database,
    )

    /**
     * Receives the alerts this screen raises through sendEventAsync, for a refused post and for
     * failed image uploads.
     */
    private val snackbarManager = AppHelpers.getAppHolder().rootInteractor

    /**
     * subState moves from EmptyList to ChatMessageResult on a successful load or to ErrorResult on
     * a failed one; the post observer keeps re-emitting it afterwards.
     */
    private val uiState: MutableStateFlow<PostScreenViewState> = MutableStateFlow(PostScreenViewState())
    val state: StateFlow<PostScreenViewState> = uiState

    /**
     * Null until the first comments are mapped, and again after resetState.
     */
    var contentState: PostCommentsListUiState? by mutableStateOf(null)
        private set

    /**
     * Null before the post loads, after resetState and for a post whose comments are denied; while
     * it is null, updatePostState changes nothing.
     */
    var postMenuState: PostCommentInputUiState? by mutableStateOf(null)
        private set

    /**
     * Set to the start comment or to a linked comment once the list is scrolled to it.
     */
    val highlightedCommentId = mutableStateOf<Long?>(null)
    val pendingScrollTarget = mutableStateOf<PostEvent?>(null)

    /**
     * True while a comment is being sent: AttachEvent handling and comment actions are skipped
     * until it drops back.
     */
    val isLoading = mutableStateOf(false)

    /**
     * Created on the first successful load and reused by later loads; resetState drops it so the
     * next load builds a new one.
     */
    private var currentPost: PostCommentsViewModel? = null
    private var isScrolledToBottom = false
    /**
     * A scroll kept until the comment list reports a layout for the same list instance; a newer
     * request replaces it.
     */
    private var pendingScrollRequest: PositionedItems? = null
    /**
     * The last layout the comment list reported; scrollToComment compares its items by identity,
     * not content.
     */
    private var lastTextBlocks: ItemsLayoutChange? = null
    private var scrollTarget: ScrollTarget? = null
    /**
     * Set when the start video navigation is armed; PostContentShown reads it to scroll to that
     * video.
     */
    private var navigateOnStartCommentPending = false
    private var loadJob: Job? = null
    private var postObserver: Job? = null
    private var commentsJob: Job? = null

    /**
     * Stores and reads the post's unsent comment: saveCommentDraft writes through it, withDraft
     * reads its draftsDao and resetState calls its clearCacheAction.
     */
    val reactionPaginator: CommentDraftStore = CommentDraftStore(
        viewModelScope,
        database,
        AppHelpers.getGson(),
    )
    /**
     * Its utmParams go with the post load and are cleared after a successful one, so they are sent
     * with a single load only.
     */
    private val cachedComments: UtmParamsExtractor =
        AppHelpers.getApplicationInstance().component().utmParamsExtractor

    /**
     * Turns a loaded or stored post into the screen state; it gets the current user's id.
     */
    val postRepository: PostItemMapper =
        PostItemMapper(
            AppHelpers.getCurrentAppConfig().userId,
            AppHelpers.getApplicationInstance(),
        )

    /**
     * Lazy because it takes this view model; dismissPostMenu closes it when a PickerAction context
     * is dropped.
     */
    val navigator by lazy { PostScreenNavigator(this) }

    val isCommentSheetVisible = MutableStateFlow(false)

    /**
     * BUFFERED lets trySend from plain functions queue effects while no one collects;
     * receiveAsFlow hands each effect to one collector only.
     */
    private val eventChannel = Channel<PostScreenEffect>(Channel.BUFFERED)
    val events: Flow<PostScreenEffect> = eventChannel.receiveAsFlow()

    /**
     * Carries only comment scrolls, sent when the comment list already shows the rows being
     * scrolled to.
     */
    private val effectChannel = Channel<ScrollToComment>(Channel.BUFFERED)
    val navEffects: Flow<ScrollToComment> = effectChannel.receiveAsFlow()

    /**
     * The actions the loaded post's comment list hands to the screen (a complaint about a comment
     * goes on to the root); none before the comments load.
     */
    fun commentActions(): Flow<PostCommentAction> = currentPost?.actions ?: kotlinx.coroutines.flow.emptyFlow()

    private val isScrollHandled = mutableStateOf(false)

    /**
     * Kept in the SavedStateHandle, so the start comment scroll is not repeated after the view
     * model is recreated.
     */
    private var navigateOnStartCommentHandled: Boolean by savedStateHandle.savedBooleanState("navigateOnStartCommentHandled")
    private var scrolledToCommentsOnStart: Boolean by savedStateHandle.savedBooleanState("scrolledToCommentsOnStart")
    private var scrollToBottomContentDisplayed: Boolean by savedStateHandle.savedBooleanState("scrollToBottomContentDisplayed")

    private val scrollToBottomEvents = Channel<Unit>(Channel.CONFLATED)

    /** The input as typed: saved as the post's draft at most once in 3 s (the other generation's saveDraftSampled). */
    private val draftInput = MutableStateFlow<PostCommentInputUiState?>(null)

    init {
        // drop(1) skips the initial null; sample emits the newest input once per 3 s window and
        // nothing for a window with no change, so a burst of typing causes a single save.
        viewModelScope.launch { draftInput.drop(1).sample(3.seconds).collect(::saveCommentDraft) }
    }

    /**
     * Saved as well, so a recreated screen does not jump to the start video again.
     */
    private var navigateOnStartToVideoHandled: Boolean by savedStateHandle.savedBooleanState("navigateOnStartToVideoHandled")

    init {
        // Both starts may be set together; only the log line marks it and both are still handled.
        if (navigateOnStartCommentServerId != null && navigateOnStartVideoId != null) {
            Log.println(Log.ERROR, "PostScreenViewModel", "navigateOnStartCommentServerId and navigateOnStartVideoId not null")
        }
    }

    /**
     * Goes MediaIdle, then MediaLoading, then MediaLoaded with the result, whether that result is
     * a success or a failure.
     */
    private val videoState = MutableStateFlow<MediaState>(MediaIdle)

    init {
        // A separate coroutine, so recording the view neither waits for nor delays the post load.
        viewModelScope.launch { loadPostInteractor.sendViewsFor(postId) }

        // Same pattern as Refresh: the new load starts and replaces loadJob, so a later reload can
        // cancel it.
        val outerJob = viewModelScope.launch { loadPost() }
        loadJob?.cancel()
        loadJob = outerJob

        // Runs on the application scope, so the media load is not cancelled when this screen's
        // scope ends.
        AppHelpers.getApplicationScope().launch(AppDispatchers.io) { reloadData() }

        // Armed only once per saved state; the scroll itself waits for PostContentShown.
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
     * Drops the input's reply, edit or picker context and reports whether there was one, so Back
     * is consumed by it. The identity check keeps a context that replaced this one. With no input
     * or no context it returns false and nothing changes.
     */
    fun dismissPostMenu(): Boolean {
        val action = postMenuState?.context ?: return false
        updatePostState { if (it.context === action) it.copy(context = null) else it }
        if (action is PickerAction) {
            navigator.close()
        }
        return true
    }

    /**
     * A linear search over the loaded comments by their integer server id; null before the comment
     * list exists.
     */
    fun findCommentUnit(commentId: Long): Comment? =
        contentState?.comments?.comments?.firstOrNull { it.comment.intServerId == commentId }

    /**
     * True for any link to this post (same blog and post server ids), even one without a video or
     * whose video is not among the units; callers open the link only on false. A link Uri cannot
     * parse, or one that is not a post link, gives false. Example: a link to this post at 90 s
     * sends ScrollToVideoByLink with 90000 ms, animated.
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
            // Checked in order: a busy input shows the exit warning; with the comment model
            // loaded, Back does nothing while the reply sheet is open, first drops an input
            // context, and only then leaves; before comments load it leaves at once.
            PostScreenAction.Back, is BuySubscription -> {
                val commentsViewModel = currentPost
                val menu = postMenuState
                // Leaving is blocked while the comment input is busy
                if (menu != null && !menu.isEnabled) {
                    // The context is dropped before the warning, so a second Back after the input
                    // frees up does not stop at it.
                    updatePostState { it.copy(context = null) }
                    eventChannel.trySend(ShowExitWarning)
                    return
                }
                if (commentsViewModel != null) {
                    if (!commentsViewModel.replySheet.isOpen.value && !dismissPostMenu()) {
                        eventChannel.trySend(NavigateBack)
                    }
                    return
                }
                eventChannel.trySend(NavigateBack)
            }

            is PostLinkRequested -> {
                // Null when the post has no blog or server id, and then no effect is sent.
                val link = uiState.value.post?.post?.link
                if (link != null) {
                    eventChannel.trySend(OpenPostLink(link, event.source))
                }
            }

            is Refresh, is RetryLoading -> {
                // The new job replaces loadJob and the old load is cancelled; resetState then
                // drops the comment model and the input, so loadPost builds both again. The old
                // comment collection and post observer run until the new load succeeds and
                // replaces them.
                val job = viewModelScope.launch {
                    resetState()
                    loadPost()
                }
                loadJob?.cancel()
                loadJob = job
            }

            is PostCommentAction -> viewModelScope.launch { currentPost?.onAction(event) }

            is PostImageClick -> {
                // No viewer opens when createImagesToView gives null.
                val images = createImagesToView(event.allUnits, event.clickedImageUnit)
                if (images != null) {
                    eventChannel.trySend(ShowImagesView(images))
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
                // The blog's server id serves as the blog address for the tag screen; without it
                // nothing happens.
                val blogUrl = uiState.value.post?.post?.blogServerId
                if (blogUrl != null) {
                    eventChannel.trySend(NavigateAuthorWithTag(blogUrl, event.tag))
                }
            }

            is PostScreenAction.Share -> handleEvent(PostLinkRequested("share"))

            // What the post shows may have changed, so it is loaded again.
            PostScreenAction.SubscriptionUpdated, PostScreenAction.PostBought -> handleEvent(Refresh)

            // Cancels the running send and unlocks the input at once, without waiting for the
            // coroutine to end.
            PostScreenAction.Comment.CancelOperation -> {
                sendJob?.cancel()
                isLoading.value = false
            }

            PostContentShown -> {
                val videoId = navigateOnStartVideoId
                // Only while the start video navigation is pending; when the video is not among
                // the post's units the pending flag is dropped and nothing scrolls.
                if (videoId != null && navigateOnStartCommentPending) {
                    val location = uiState.value.post?.let { findVideoUnitById(videoId, it.items) }
                    if (location != null) {
                        // Not animated, and the start time defaults to 0 when none was given.
                        navigateToVideoUnit(location, navigateOnStartVideoTime, false)
                        return
                    }
                    navigateOnStartCommentPending = false
                }
            }
        }
    }

    /**
     * A null input saves an empty text with no parent, which empties the stored draft. Only a
     * reply context gives a parent id; an edit is saved as plain text. Nothing is saved before the
     * post loads.
     */
    fun saveCommentDraft(inputState: PostCommentInputUiState?) {
        val post = state.value.post ?: return
        val replyAction = inputState?.context as? ReplyToUser
        val textBlocks = inputState?.messageTextBlocks ?: emptyList()
        reactionPaginator.saveDraft(post.post._id, replyAction?.commentServerId, textBlocks)
    }

    /**
     * Scrolls at once only when the last reported layout holds this same list instance; otherwise
     * the request waits for onCommentsLayout, replacing any request still waiting. Without a
     * comment list the call is ignored.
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

    /**
     * The time is turned into milliseconds, with a null time as 0: 75 s gives 75000. The second
     * value of the pair is the unit's index among the post's units.
     */
    fun navigateToVideoUnit(location: Pair<PostUnit, Int>, timeSeconds: Int?, animate: Boolean) {
        eventChannel.trySend(
            ScrollToVideoByLink(
                location.first,
                (timeSeconds ?: 0) * 1000L,
                location.second,
                animate,
            )
        )
    }

    private fun PostCommentInputUiState.withCanSend() =
        copy(canSend = isEnabled && !textField.text.isBlank() || attach.images.isNotEmpty())

    /**
     * A transform returning null means no change: the state, draftInput and the result stay as
     * they were. Otherwise the new input gets canSend recomputed, is stored and goes to draftInput
     * for the sampled draft save; the result tells whether anything was stored.
     */
    fun updatePostState(transform: (PostCommentInputUiState) -> PostCommentInputUiState?): Boolean {
        val current = postMenuState
        val updated = current?.let(transform)?.withCanSend()
        postMenuState = updated ?: current
        updated?.let { draftInput.value = it }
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
        // The layout is recorded first so a later scrollToComment for the same items can go out
        // directly. A kept request for an older list instance keeps waiting.
        lastTextBlocks = change
        val request = pendingScrollRequest ?: return
        if (request.items === change.commentsItems) {
            pendingScrollRequest = null
            effectChannel.trySend(ScrollToComment(request.timestamp, request.position, request.isRefreshing))
        }
    }

    /**
     * Does not touch uiState, so the post shown before the reset is the one whose draft cache is
     * cleared. The comment collection and the post observer are left running.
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

    /**
     * A reload keeps showing the loaded post; only a screen without one drops to EmptyList while
     * loading. The start comment id and the UTM parameters, with keys and values as strings, go
     * with the request. The result is returned as Unit, success or failure.
     */
    private suspend fun loadPost(): Result<Unit> {
        val current = uiState.value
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
                // From here on the stored post is observed (as the first commit's PostLoadJob did with observePost):
                // what is stored later, a like or a vote, shows at once.
                postObserver?.cancel()
                postObserver = viewModelScope.launch {
                    // Re-reads the post each time the Posts table is invalidated; a null row, such
                    // as a deleted post, is skipped so the last state stays.
                    CoroutinesRoom.createFlow(database, false, arrayOf("Posts")) { database.postDao().getById(post.post._id) }
                        .collect { stored -> if (stored != null) uiState.emit(postRepository.mapPost(stored).copy(subState = ChatMessageResult(stored))) }
                }
                // The comment input appears once the post is loaded, unless its comments are closed.
                if (postMenuState == null && !post.post.isCommentsDenied) {
                    // The check is made before withDraft suspends to read the draft, so an input
                    // already on screen after a reload is kept as it is.
                    postMenuState = newCommentInput().withDraft(post.post).withCanSend()
                }
                // The post's comment list: made once, and its first page loaded with each load (a
                // post opened at a comment shows the page stored with it, around that comment).
                val commentsModel = currentPost ?: PostCommentsViewModel(database, post, AppHelpers.getTelnetorApi(), viewModelScope)
                currentPost = commentsModel
                commentsJob?.cancel()
                commentsJob = viewModelScope.launch {
                    // Both children and the collection below end together when commentsJob is
                    // cancelled by the next load.
                    launch { collectCommentEvents() }
                    launch { if (navigateOnStartCommentServerId != null) commentsModel.showStored() else commentsModel.loadFirstPage() }
                    commentsModel.comments.collect { comments -> applyComments(post, comments) }
                }
            }
            .onFailure { error ->
                ErrorLogger.log(error)
                // Both 403 and 404 close the screen with the not-authorized alert; every other
                // failure stays on the screen as an error state.
                if (error is HttpException && error.statusCode in 403..404) {
                    eventChannel.trySend(NavigateBack)
                    snackbarManager.sendEventAsync(RootEvent.ShowAlert(app.getString(R.string.user_not_authorized), true))
                } else {
                    uiState.emit(uiState.value.copy(subState = ErrorResult(error)))
                }
            }
            .map { }
    }

    /**
     * The result goes into videoState whether the media loaded or not, and is also returned.
     */
    private suspend fun reloadData(): Result<*> {
        videoState.value = MediaLoading
        val result = withContext(AppDispatchers.io) { loadPostInteractor.loadMedia(postId) }
        videoState.value = MediaLoaded(result)
        return result
    }

    private suspend fun collectCommentEvents() {
        // Each outcome of a send or comment request, success or failure, clears the list's
        // selection; returns at once when no comment model exists.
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

    private suspend fun applyComments(post: PostWithBlog, comments: CommentsWithItems) {
        val currentComments = contentState?.comments
        // An empty list that stays empty is not mapped again, so contentState keeps its instance
        // and a scroll waiting for it is not lost.
        if (currentComments != null &&
            currentComments.allItems.lastOrNull() is EmptyPlaceholder &&
            comments.allItems.lastOrNull() is EmptyPlaceholder
        ) {
            return
        }
        // Mapped on the default dispatcher; contentState is assigned back in the caller's context.
        contentState = withContext(AppDispatchers.default) { PostItemsMapper(this@PostScreenViewModel, comments, post).map() }

        val navigateId = navigateOnStartCommentServerId
        // Done once, on the first non-empty page. If the start comment is not in that page,
        // nothing scrolls and it is not tried again.
        if (navigateId != null && !navigateOnStartCommentHandled && comments.comments.isNotEmpty()) {
            navigateOnStartCommentHandled = true
            if (comments.comments.any { it.comment.intServerId == navigateId }) {
                scrollToComment(navigateId, KnobAlignment.CENTER, false, true)
                highlightedCommentId.value = navigateId
            }
        }

        // A target stays set until its comment appears in a later page; a linked comment is
        // centred and highlighted, a new comment is aligned to the bottom without highlight.
        val target = scrollTarget
        if (target != null) {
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

    // The comment half of the screen: the comment input and its attachments, the comment actions
    // sheet and the requests to sign in.

    /** The actions sheet of one comment (ShowActionsClick); null while it is closed. */
    val commentActions = mutableStateOf<PostCommentActionsSheetState?>(null)

    /**
     * CONFLATED: several sign-in requests before anyone collects reach the screen as one.
     */
    private val loginRequiredChannel = Channel<Unit>(Channel.CONFLATED)

    /** One value each time an action needs a signed-in user. */
    val loginRequired: Flow<Unit> = loginRequiredChannel.receiveAsFlow()

    /** The comment being sent or saved; CancelOperation cancels it. */
    private var sendJob: Job? = null

    /** Images the user picked for the comment input: each is uploaded at once. */
    override fun onImagesPicked(uris: List<Uri>) {
        // Goes through the same locked path as the other input events, so picks made during a send
        // are dropped.
        handleEvent(AttachImagesPicked(uris))
    }

    fun handleEvent(event: AttachEvent) {
        // The input is locked while a comment is being sent.
        if (isLoading.value) return
        when (event) {
            is TextChanged -> updatePostState { input -> input.withText(event.fieldValue) }

            is AttachEvent.Selection -> updatePostState { input ->
                val length = input.textField.text.length
                // Clamped to the text: with "abc", a selection of 2..9 becomes 2..3. A selection
                // that has not changed returns null, so no draft save is triggered.
                val selection = TextRange(minOf(event.selStart, length), minOf(event.selEnd, length))
                if (input.textField.selection == selection) null else input.copy(textField = input.textField.copy(selection = selection))
            }

            is AddSmile -> updatePostState { input ->
                val smilePart = event.smile.toSmilePart()
                // The smile goes at the cursor's end; with a range selected, the selected text
                // stays.
                val cursor = input.textField.selection.end
                val parts = PartsLimiter.limit(COMMENT_MAX_LENGTH, MessageSplitter.insertSmile(input.messageTextBlocks, smilePart, cursor))
                val text = parts.plainText()
                // The cursor moves past the inserted smile, and stays inside the text when the
                // limit cut it.
                val end = minOf(cursor + smilePart.length(), text.length)
                input.copy(messageTextBlocks = parts, textField = AndroidTextField(text, TextRange(end, end)))
            }

            is AttachClick -> {
                // Without an input nothing happens; a key that is not among the attachments opens
                // no viewer.
                val images = postMenuState?.attach?.images ?: return
                // The viewer opens on the clicked attachment, with every attachment in the input's
                // order.
                val index = images.keys.indexOfFirst { it.value == event.attachKey }
                if (index >= 0) {
                    val urls = images.values.map { image ->
                        when (val source = image.source) {
                            is FromDevice -> source.imageFileUrl
                            is Remote -> source.url
                        }
                    }
                    eventChannel.trySend(ShowImagesView(ImagesToView(urls, index)))
                }
            }

            is AttachImagesPicked -> {
                // Each upload starts here, before the image is added to the input; keys are the
                // URI strings, so picking the same URI again replaces its entry.
                if (event.imagesUrl.isEmpty()) return
                val picked = event.imagesUrl.associate { uri ->
                    AttachKey(uri.toString()) to Attach.Image(FromDevice(uri.toString(), ImageUploadState(uploadImage(uri))))
                }
                updatePostState { input -> input.copy(attach = AttachState(input.attach.images + picked)) }
            }

            is RemoveAttach -> updatePostState { input ->
                val key = AttachKey(event.attachKey)
                // Only a picked image has an upload to cancel; an unknown key changes nothing.
                val removed = input.attach.images[key] ?: return@updatePostState null
                ((removed.source as? FromDevice)?.getUploadState() as? ImageUploadState)?.result?.cancel()
                // The image's upload is cancelled first, so a removed image is never sent.
                input.copy(attach = AttachState(input.attach.images - key))
            }

            // Goes through sendComment's own checks: sign-in, content and the post's server ids.
            CommentSendEvent -> sendComment()

            is InputFocusChange -> updatePostState { input ->
                if (input.isShowSmiles == event.focused) null else input.copy(isShowSmiles = event.focused)
            }

            // An edit is left with a fresh input, whose creation cancels its uploads; a reply or
            // picker context is dropped with the typed text kept; with no context nothing changes.
            DraftCancelEvent -> updatePostState { input ->
                when (input.context) {
                    // Leaving the edit drops the edited text and images.
                    is Edit -> newCommentInput()
                    null -> null
                    else -> input.copy(context = null)
                }
            }

            // The screen opens the image picker; the picked images come back through
            // onImagesPicked.
            PickImagesClick -> eventChannel.trySend(PickCommentImages)

            // Returns null when the keyboard is already marked hidden, so no change or draft save
            // follows.
            KeyboardHidden -> updatePostState { input -> if (input.isShowKeyboard) input.copy(isShowKeyboard = false) else null }
        }
    }

    /**
     * Unlike input events, these are not blocked during a send; only the comment actions wait for
     * it.
     */
    fun handleEvent(event: CommentEvent) {
        when (event) {
            is ShowActionsClick -> {
                // A comment without actions opens no sheet.
                val actions = contentState?.commentsUiState?.get(event.item)?.actions
                if (!actions.isNullOrEmpty()) {
                    commentActions.value = PostCommentActionsSheetState(event.item, actions)
                }
            }

            is ActionClick -> {
                // The sheet closes even during a send, but the chosen action is then dropped.
                commentActions.value = null
                if (!isLoading.value) onCommentAction(event.comment, event.action)
            }

            is ReplyToComment -> {
                // A comment without an author cannot be replied to. Replying to another comment
                // replaces the reply context and keeps the typed text.
                val author = event.comment.entity.author ?: return
                updatePostState { input ->
                    // A reply replaces an edit: the edited text goes with it.
                    val base = if (input.context is Edit) newCommentInput() else input
                    base.copy(context = ReplyToUser(event.comment.comment.intServerId, author), isShowKeyboard = true)
                }
            }

            is ReactionSelected -> {
                // Signed-out users only get the sign-in request.
                if (!isSignedIn()) {
                    loginRequiredChannel.trySend(Unit)
                    return
                }
                // A comment with no server id gets no reaction request.
                val commentId = event.comment.comment.serverId ?: return
                // An unknown reaction is only logged and never sent.
                if (event.selectedReaction == ReactionType.unknown) {
                    Log.println(Log.ERROR, "PostScreenViewModel", "selected unknown reaction, commentServerId $commentId, currentReaction ${event.currentReaction}")
                    return
                }
                // Choosing the current reaction again takes it back.
                commentRequest { blogUrl, postServerId ->
                    if (event.selectedReaction == event.currentReaction) {
                        api().removeCommentReaction(blogUrl, postServerId, commentId)
                    } else {
                        // The reaction is sent as its enum name in lower case.
                        api().setCommentReaction(blogUrl, postServerId, commentId, event.selectedReaction.name.lowercase())
                    }
                }
            }

            is RestoreComment -> {
                // Goes through commentRequest, so the outcome reaches the list's results like the
                // other requests.
                val commentId = event.comment.comment.serverId ?: return
                commentRequest { blogUrl, postServerId -> api().restoreComment(blogUrl, postServerId, commentId) }
            }

            is CommentAttachImageClick -> {
                // Device images are shown by their file URL, server images by their URL.
                val urls = event.imagesAttach.map { image ->
                    when (val source = image.source) {
                        is FromDevice -> source.imageFileUrl
                        is Remote -> source.url
                    }
                }
                // The viewer opens at 0 when the clicked image is not in the list.
                val index = event.imagesAttach.indexOf(event.clickedImageAttach).coerceAtLeast(0)
                eventChannel.trySend(ShowImagesView(ImagesToView(urls, index)))
            }

            is OnLinkClick -> {
                // A link to this same post scrolls to its video; any other link is opened.
                if (!handleDeepLink(event.link)) {
                    eventChannel.trySend(OpenUrl(event.link))
                }
            }

            is ItemsLayoutChange -> onCommentsLayout(event)

            // The page an anchor of the comment list stands for.
            is ShowMoreClick -> viewModelScope.launch { currentPost?.loadMore(event.item) }

            // The comments come with the post, so a failed page loads it again; unlike Refresh,
            // the comment input is kept.
            is CommentsRefresh -> {
                // Unlike Refresh, no resetState: the comment model and the input survive, and
                // loadPost reuses the model.
                val job = viewModelScope.launch { loadPost() }
                loadJob?.cancel()
                loadJob = job
            }
        }
    }

    /**
     * The server id may be null for a comment not yet on the server; each action that needs it
     * stops there.
     */
    private fun onCommentAction(comment: Comment, action: CommentAction) {
        val commentId = comment.comment.serverId
        when (action) {
            CommentAction.EDIT -> {
                // Needs the comment's mapped UI state for its content and images; without it
                // nothing happens.
                val commentState = contentState?.commentsUiState?.get(comment) ?: return
                updatePostState { input ->
                    // Editing starts only while the input is enabled.
                    if (!input.isEnabled) return@updatePostState null
                    // Uploads of images picked for the previous input are cancelled, as the input
                    // is replaced by the comment's own content.
                    cancelUploads(input)
                    // The comment's stored content is turned into message parts, and the text
                    // field is rebuilt from them with the cursor at the end.
                    val parts = MessageSplitter.flattenPostUnits(commentState.content)
                    val text = parts.plainText()
                    // The comment's images stay on the server, so each is keyed by its server id.
                    val images = commentState.imagesAttach.associate { image ->
                        AttachKey(image.serverId) to Attach.Image(Remote(image.url))
                    }
                    // sendComment later sends Remote images by their keys, so the server ids
                    // become the image ids of the update.
                    input.copy(
                        messageTextBlocks = parts,
                        textField = AndroidTextField(text, TextRange(text.length, text.length)),
                        attach = AttachState(images),
                        context = Edit(comment),
                        isShowKeyboard = true,
                    )
                }
            }

            // The reply is dropped even when the comment has no server id and no delete request
            // follows.
            CommentAction.DELETE -> {
                // A reply to the deleted comment is dropped with it.
                val replyTo = postMenuState?.context as? ReplyToUser
                if (replyTo != null && replyTo.commentServerId == comment.comment.intServerId) {
                    handleEvent(DraftCancelEvent)
                }
                commentId ?: return
                commentRequest { blogUrl, postServerId -> api().deleteComment(blogUrl, postServerId, commentId) }
            }

            CommentAction.COMPLAIN -> {
                commentId ?: return
                // The complaint is sent back through handleEvent as its own event.
                handleEvent(ComplainComment(commentId))
            }

            CommentAction.BLOCK_USER -> {
                // Only the author's server id is used; the blog and post ids are still required by
                // commentRequest, so blocking waits for the post's server ids.
                val userId = comment.entity.author?.serverId ?: return
                commentRequest { _, _ -> api().addToBlacklist(userId) }
            }
        }
    }

    /**
     * Sends the input: a new comment, a reply, or the edited comment. The screen is blocked until
     * the answer comes; on success the input starts empty again.
     */
    private fun sendComment() {
        // The check repeats withCanSend, so a send event with nothing to send does nothing.
        val input = postMenuState ?: return
        // Text needs the input enabled; attachments alone may always be sent.
        if (!(input.isEnabled && input.textField.text.isNotBlank() || input.attach.images.isNotEmpty())) return
        if (!isSignedIn()) {
            loginRequiredChannel.trySend(Unit)
            return
        }
        // Without a loaded post and both its server ids nothing is sent and the input stays
        // unlocked.
        val post = uiState.value.post?.post ?: return
        val blogUrl = post.blogServerId ?: return
        val postServerId = post.serverId ?: return
        isLoading.value = true
        // The input snapshot taken above is what gets sent; Remote images need no upload and go by
        // their key.
        sendJob = viewModelScope.launch {
            // Picked images are sent by the ids their uploads ended with; a failed upload stops the
            // send.
            val imageIds = input.attach.images.map { (key, image) ->
                when (val source = image.source) {
                    is FromDevice -> (source.getUploadState() as ImageUploadState).result.await()
                    is Remote -> key.value
                }
            }
            // A failed upload stops the whole send: the input is unlocked, an alert shown, and no
            // result reaches the comment list.
            if (imageIds.any { it == null }) {
                isLoading.value = false
                snackbarManager.sendEventAsync(RootEvent.ShowAlert(app.getString(R.string.no_images_error), true))
                return@launch
            }
            // A non-2xx answer becomes an HttpException with its status code, so it ends as a
            // failure.
            val result = runCatching {
                val data = commentData(input.messageTextBlocks, imageIds.filterNotNull())
                val response = when (val context = input.context) {
                    is Edit -> api().updateComment(blogUrl, postServerId, context.comment.comment.serverId!!, data)
                    is ReplyToUser -> api().createComment(blogUrl, postServerId, data, context.commentServerId)
                    else -> api().createComment(blogUrl, postServerId, data, null)
                }
                if (!response.isSuccessful) throw HttpException(response.code())
            }
            // Unlocked before the result is handled, on success and on failure alike.
            isLoading.value = false
            result
                .onSuccess {
                    // The new input is not passed through updatePostState, so draftInput is set to
                    // null here and the empty draft is saved at once instead of waiting for the
                    // next sample.
                    postMenuState = newCommentInput()
                    draftInput.value = null
                    saveCommentDraft(null)
                }
                .onFailure { error -> ErrorLogger.log(error) }
            // Emitted on both outcomes, so the list's selection is cleared after every send that
            // reached the server.
            currentPost?.results?.emit(result)
        }
    }

    /** Runs one comment request for this post; its outcome goes to the comment list's results. */
    private fun commentRequest(request: suspend (blogUrl: String, postServerId: String) -> retrofit2.Response<*>) {
        // Without a loaded post and both its server ids the request is not made and no result is
        // emitted.
        val post = uiState.value.post?.post ?: return
        val blogUrl = post.blogServerId ?: return
        val postServerId = post.serverId ?: return
        viewModelScope.launch {
            val result = runCatching {
                // Runs on the io dispatcher; the status check and the result emission follow in
                // the screen scope.
                val response = withContext(AppDispatchers.io) { request(blogUrl, postServerId) }
                if (!response.isSuccessful) throw HttpException(response.code())
            }
            result.onFailure { ErrorLogger.log(it) }
            currentPost?.results?.emit(result)
        }
    }

    /** Uploads one picked image; the result is its server id, or null when the upload failed. */
    private fun uploadImage(uri: Uri): Deferred<String?> = viewModelScope.async(AppDispatchers.io) {
        runCatching {
            val bytes = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            // The whole file is read into memory and sent as an image/jpg body; the id is kept
            // only for a successful answer, and any exception is logged and gives null.
            val response = AppHelpers.getAppHolder().uploadImgApi.addImage(bytes.toRequestBody("image/jpg".toMediaType()))
            response.body()?.id?.takeIf { response.isSuccessful }
        }.onFailure { ErrorLogger.log(it) }.getOrNull()
    }

    /**
     * Only device images have uploads; server images are skipped.
     */
    private fun cancelUploads(input: PostCommentInputUiState) {
        input.attach.images.values.forEach { image ->
            ((image.source as? FromDevice)?.getUploadState() as? ImageUploadState)?.result?.cancel()
        }
    }

    /** An empty comment input for this post. */
    private fun newCommentInput(): PostCommentInputUiState {
        // Side effect: the current input's uploads are cancelled, so every caller replacing the
        // input with this one stops them.
        postMenuState?.let { cancelUploads(it) }
        return PostCommentInputUiState(
            messageTextBlocks = emptyList(),
            textField = AndroidTextField(),
            isEnabled = true,
            canSend = false,
            canAttach = true,
            attach = AttachState(emptyMap()),
            context = null,
            isShowSmiles = false,
            isShowKeyboard = false,
        )
    }

    private fun isSignedIn(): Boolean = AppHelpers.getAuthRepository().isLoggedIn()

    private fun api() = AppHelpers.getTelnetorApi()

    /** The comment as the server takes it: a JSON list of its text, smile and link items, then its images. */
    private fun commentData(parts: List<MessagePart>, imageIds: List<String>): String {
        val gson = AppHelpers.getGson()
        val items = parts.map { part ->
            when (part) {
                is TextPart -> CreatePostCommentDataItem.Text(gson.toJson(StyledText.applyStyle(part.content)), "")
                is SmilePart -> CreatePostCommentDataItem.Smile(part.id)
                is LinkPart -> CreatePostCommentDataItem.Link(part.content)
            }
        } + imageIds.map { CreatePostCommentDataItem.Image(it) }
        // Without @JvmSuppressWildcards Kotlin gives the token List<? extends ...>, and Gson then
        // writes each item as the base class, dropping its content.
        return gson.toJson(items, object : TypeToken<List<@JvmSuppressWildcards CreatePostCommentDataItem>>() {}.type)
    }

    /**
     * The input with the text field's new value. The message parts follow the edit, and the text
     * is rebuilt from them after limiting, so it can come out shorter than what was typed. A value
     * with the same text only moves the selection.
     */
    private fun PostCommentInputUiState.withText(value: AndroidTextField): PostCommentInputUiState {
        // Comparing plain strings makes a value that only moves the cursor or selection keep the
        // current parts.
        val oldText = textField.text.toString()
        val newText = value.text.toString()
        if (oldText == newText) return copy(textField = textField.copy(selection = value.selection))
        // The field's own change is used when it reports one; otherwise it is worked out from the
        // two texts.
        val change = value.changed ?: textChange(oldText, newText)
        // A longer text goes to replaceRange, a shorter one to replaceSlice with true, and an
        // equal length with other characters to replaceSlice with false.
        val parts = when {
            // The whole text was replaced.
            change.start == 0 && oldText.length == change.before -> MessageSplitter.toSingleText(newText, messageTextBlocks)
            oldText.length < newText.length -> MessageSplitter.replaceRange(messageTextBlocks, newText, oldText, change.start, change.count)
            oldText.length > newText.length -> MessageSplitter.replaceSlice(messageTextBlocks, newText, change.start, change.before, change.count, true)
            else -> MessageSplitter.replaceSlice(messageTextBlocks, newText, change.start, change.before, change.count, false)
        }
        val limited = PartsLimiter.limit(COMMENT_MAX_LENGTH, parts)
        val text = limited.plainText()
        // Keep the cursor inside the rebuilt text.
        val selection = if (value.selection.end >= text.length) TextRange(text.length, text.length) else value.selection
        return copy(messageTextBlocks = limited, textField = AndroidTextField(text, selection))
    }

    /**
     * The input with the post's unsent comment as CommentDraftStore keeps it (LoadCommentDraft's
     * reading): its text, and the comment it answers (parentId) when that comment is stored with its
     * author.
     */
    private suspend fun PostCommentInputUiState.withDraft(post: Post): PostCommentInputUiState {
        // The draft is read on the io dispatcher, keyed by the post's row id.
        val draft = withContext(AppDispatchers.io) { reactionPaginator.draftsDao.findByPostRowId(post._id) }
        // A missing draft or unreadable JSON gives no parts instead of an exception.
        val units = runCatching { AppHelpers.getGson().fromJson<List<PostUnitText>>(draft?.text, object : TypeToken<List<PostUnitText>>() {}.type) }
        val parts = units.getOrNull().orEmpty().map { it.toMessagePart() }
        // A parent id of 0 means no reply; a reply comes back only when that comment and its
        // author are stored locally.
        val replyTo = draft?.parentId?.takeIf { it != 0L }?.let { commentId ->
            val comment = withContext(AppDispatchers.io) { post.serverId?.let { database.postCommentDao().getCommentWithRelations(it, commentId) } }
            comment?.author?.let { ReplyToUser(commentId, it) }
        }
        // With nothing stored the input is returned unchanged.
        if (parts.isEmpty() && replyTo == null) return this
        val text = parts.plainText()
        return copy(messageTextBlocks = parts, textField = AndroidTextField(text, TextRange(text.length, text.length)), context = replyTo)
    }

    /** The text a message's parts make, each smile as its label. */
    private fun List<MessagePart>.plainText(): SpannableStringBuilder {
        // A SpannableStringBuilder, so it can go straight into the text field; only a smile
        // differs from its stored content, standing as its label.
        val text = SpannableStringBuilder()
        forEach { part ->
            when (part) {
                is TextPart -> text.append(part.content)
                is SmilePart -> text.append(part.label)
                is LinkPart -> text.append(part.content)
            }
        }
        return text
    }

    /**
     * The edit that turns [oldText] into [newText], for a value the field gave without one: the
     * text between their common start and common end was replaced.
     */
    private fun textChange(oldText: String, newText: String): TextChange {
        // Example: "hello" to "help" gives prefix 3, maxSuffix min(5, 4) - 3 = 1, common suffix 0,
        // so TextChange(3, 2, 1): two characters at 3 became one.
        val prefix = oldText.commonPrefixWith(newText).length
        val maxSuffix = minOf(oldText.length, newText.length) - prefix
        // The clamp keeps prefix and suffix from overlapping: "aa" to "aaa" has prefix 2 and
        // common suffix 2, but maxSuffix is 0, so TextChange(2, 0, 1) instead of a negative
        // length.
        val suffix = minOf(oldText.commonSuffixWith(newText).length, maxSuffix)
        return TextChange(prefix, oldText.length - prefix - suffix, newText.length - prefix - suffix)
    }

    companion object {
        /** The most characters a comment may have, smiles counted by their labels. */
        private const val COMMENT_MAX_LENGTH = 1000

        private val initialState = PostCommentsListUiState(
            CommentsWithItems(emptyList<Comment>(), listOf(LoadingItem(null))),
            emptyMap(),
        )

        internal val ownerPostActions = persistentSetOf(CommentAction.EDIT, CommentAction.DELETE)
        internal val visitorPostActions =
            persistentSetOf(CommentAction.COMPLAIN, CommentAction.DELETE, CommentAction.BLOCK_USER)
        internal val reportPostActions = persistentSetOf(CommentAction.COMPLAIN, CommentAction.BLOCK_USER)

        /**
         * Keeps units whose type is one of the given types, in order; with no types the result is
         * empty.
         */
        internal fun filterByMediaTypes(items: List<PostUnit>, vararg types: MediaType): List<PostUnit> =
            items.filter { it.type in types }

        /**
         * The first ok_video unit with this id, together with its index among the units; null when
         * none matches.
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
        // Null when the post has no blog or server id yet, so PostLinkRequested then sends
        // nothing.
        val blogServerId = blogServerId ?: return null
        val postServerId = serverId ?: return null
        return "https://site.example/$blogServerId/posts/$postServerId"
    }

/*
 * Drives the screen for one blog's live video stream. It loads the blog's current stream, turns it
 * into a VideoStreamState, keeps like and viewer counts and playback state up to date, and runs
 * the stream's chat. The init block starts four coroutines: an initial refresh, a loop that
 * handles queued refresh requests, chat startup, and a watcher for the chat panel flag. Chat
 * startup waits for the first stream published into mutableCurrentStream. Every refresh path calls
 * refreshStream and then findCurrentStream, which binds the view model to one local stream id,
 * opens the keeper's per-stream state, follows playback of that stream's video, and cancels
 * viewModelScope once a different stream replaces the bound one. Chat loading writes ChatUiState
 * and records its outcome in initialChatLoadResult, and reload signals read that outcome to decide
 * what to do.
 */
package to.telnetor.android.ui.videostream

import android.text.SpannableStringBuilder
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.lifecycle.viewModelScope
import api.MissingPolicy
import app.ui.helpers.AppHelpers
import chat.ChatConnection
import chat.ChatSocketClient
import app.messages.MessagePart
import app.messages.SmileSpannable
import dispatchers.AppDispatchers
import display.DisplayFlags
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import links.SocialLinks
import app.stream.PostContentConverter
import model.BlogStreamRequest
import model.StreamQuery
import ru.pelraro.toolkit.http.ServerException
import notifications.ToastMessage
import player.PlaybackBuffering
import player.PlaybackCompleted
import player.PlaybackIdle
import player.PlaybackPaused
import player.PlaybackPlaying
import player.PlaybackState
import app.pririnex.log.CrashReporter
import app.ui6.AndroidTextField
import app.common.state.MinDelayTimer
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoStreamEntities
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.domain.interactors.ChatConnectionStatus
import to.telnetor.android.domain.interactors.ChatListBottomItemKey
import to.telnetor.android.domain.interactors.ChatLoadFinished
import to.telnetor.android.domain.interactors.ChatLoadIdle
import to.telnetor.android.domain.interactors.ChatLoadUnavailable
import to.telnetor.android.domain.interactors.LevelRepository
import to.telnetor.android.domain.interactors.PushInteractor
import to.telnetor.android.domain.interactors.VideoStreamsUiGlobalStateHolder
import to.telnetor.android.domain.interactors.VideoRefreshInteractor
import to.telnetor.android.domain.interactors.StreamKeeperSession
import to.telnetor.android.domain.interactors.socialLinks
import to.telnetor.android.domain.interactors.WebSocketStreamInteractor
import to.telnetor.android.ui.BaseViewModel

/**
 * blogServerId selects the blog whose stream is shown and the keeper session opened for it.
 * withChat must be true, in addition to the stream's own access flags, for chat to be started at
 * all.
 */
class VideoStreamViewModel(
    val blogServerId: String,
    val withChat: Boolean
) : BaseViewModel() {

    /**
     * Null until a channel is assigned. Volatile makes a write on one thread visible to readers on
     * other threads.
     */
    @Volatile
    var chatReloadSignals: Channel<ChatReloadSignal>? = null

    // Local id of the stream the keeper session was opened for
    @Volatile
    var keeperStreamId: Long? = null

    /**
     * The vid parsed from the bound stream's post unit. findCurrentStream compares new values
     * against it, so the playback watcher is restarted only when the vid actually changes.
     */
    var currentVid: String? = null

    /**
     * Collects the current player's state for currentVid. It is cancelled and replaced each time
     * currentVid changes.
     */
    var vidJob: Job? = null

    val currentUserId: String? = AppHelpers.getCurrentAppConfig().userId
    val videoRefreshInteractor: VideoRefreshInteractor = AppHelpers.getVideoInteractor()
    val webSocketStreamInteractor: WebSocketStreamInteractor = AppHelpers.getWebSocketStreamInteractor()
    val pushInteractor: PushInteractor = AppHelpers.getPushInteractor()
    val appDatabase: AppDatabase = AppHelpers.getAppDatabase()
    val levelRepository = LevelRepository(AppHelpers.getUserRepository(), appDatabase)
    /**
     * The keeper session for this blog. runInSession wraps counter updates and chat connection,
     * and getOrCreateStreamState gives the per-stream state shared with the chat panel watcher.
     */
    val keeper: StreamKeeperSession = webSocketStreamInteractor.streamKeeper(blogServerId)

    /**
     * Set by findCurrentStream when it first binds a stream. runInitialChatLoad reads the saved
     * chat draft from it.
     */
    val mutableChatSession = MutableStateFlow<VideoStreamsUiGlobalStateHolder?>(null)
    val chatSession = mutableChatSession.asStateFlow()

    /**
     * Starts as Loading. The refresh methods move it between Loading, Available, Absent, Ended,
     * RequiredSubscriptionLevelState and ErrorState.
     */
    val mutableUiState = MutableStateFlow<VideoStreamState>(Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Null until updateCounters runs with the first fetched or bound stream entity; the viewer
     * count below works the same way.
     */
    val mutableLikesCount = MutableStateFlow<Int?>(null)
    val likesCount = mutableLikesCount.asStateFlow()

    val mutableViewersCount = MutableStateFlow<Int?>(null)
    val viewersCount = mutableViewersCount.asStateFlow()

    var displayFlags by mutableStateOf(DisplayFlags(false, false))

    val isFullscreen = MutableStateFlow(false)

    /**
     * Null until runInitialChatLoad installs a ChatUiState. Once isStreamEnded is true, both the
     * load and its error handling leave the state untouched.
     */
    val mutableChatState = MutableStateFlow<ChatUiState?>(null)
    val chatState = mutableChatState.asStateFlow()

    var pendingDialog: Any? by mutableStateOf(null)

    val isChatHidden = MutableStateFlow(false)

    /**
     * getChatListItemIndex returns null while no manager is set here.
     */
    @Volatile
    var mutableChatList = MutableStateFlow<ChatMessagesManager?>(null)
    val chatList = mutableChatList.asStateFlow()

    /**
     * Null while no initial chat load has finished or while one is running; it is set in
     * runInitialChatLoad's finally block. observeChatReloadSignals ignores signals while it is
     * null, repeats the full load after a failure, and only reloads after a success.
     */
    val initialChatLoadResult = MutableStateFlow<Result<Unit>?>(null)

    val chatScrollHelper: ChatScrollHelper by lazy { ChatScrollHelper(this) }

    val highlightedMessage = MutableStateFlow<Any?>(null)

    /**
     * The chat entry to scroll to (its key and content type); the screen's scroll job reads it and
     * clears it once the entry's index is found.
     */
    val scrollRequest = mutableStateOf<ChatListBottomItemKey?>(null)

    /**
     * Starts as IDLE.
     */
    val chatConnectionStatus = MutableStateFlow(ChatConnectionStatus.IDLE)

    /**
     * Unlimited capacity, so requestRefresh's trySend does not fail for lack of space. The init
     * loop takes requests one at a time, in arrival order.
     */
    val refreshRequests = Channel<RefreshRequest>(Channel.UNLIMITED)

    var overlayState: Any? by mutableStateOf(null)

    // Set once another stream has replaced the one this screen was opened for
    val mutableIsDisplaced = MutableStateFlow(false)
    val isDisplaced = mutableIsDisplaced.asStateFlow()

    /**
     * The last loaded stream published by findCurrentStream, or null when the stream is missing or
     * displaced. startChatForCurrentStream and observeChatPanelFlag each wait for its first
     * non-null value.
     */
    val mutableCurrentStream = MutableStateFlow<LoadedStream?>(null)

    val chatInputHelper: ChatInputHelper by lazy { ChatInputHelper(this) }

    /**
     * An identity mapper: each chat event is handed on unchanged. It is passed to every
     * ChatSocketClient this view model creates.
     */
    val chatEventMapper: (Any?) -> Any? by lazy<(Any?) -> Any?> { { event -> event } }

    val isInputFocused = MutableStateFlow(false)
    /**
     * awaitStreamAndChat suspends until this becomes true.
     */
    val isChatReady = MutableStateFlow(false)
    /**
     * observeChatPanelFlag forwards each value to the keeper's per-stream state.
     */
    val isChatPanelActive = MutableStateFlow(false)
    /**
     * Set by findCurrentStream and its playback watcher. toUiState copies its current value into
     * Available.
     */
    val isPlaying = MutableStateFlow(false)

    /**
     * Held by handleRefreshRequest while it reads the stored stream and possibly runs a full
     * refresh, so those steps never overlap.
     */
    val mutex = Mutex()

    init {
        // The initial refresh runs on its own, while the request loop, chat startup and panel
        // watcher start alongside it.
        viewModelScope.launch { refreshOnStart() }
        viewModelScope.launch {
            for (request in refreshRequests) {
                // A request that arrives before findCurrentStream has bound a keeperStreamId is
                // dropped, not kept for later.
                handleRefreshRequest(keeperStreamId ?: continue, request)
            }
        }
        // Suspends on the computation dispatcher until the first stream is published by a refresh.
        val chatStartJob = viewModelScope.launch(AppDispatchers.computation) {
            startChatForCurrentStream()
        }
        viewModelScope.launch(AppDispatchers.io) {
            // Joining first makes observeChatPanelFlag start only after startChatForCurrentStream
            // has returned.
            chatStartJob.join()
            observeChatPanelFlag()
        }
    }

    private suspend fun refreshOnStart() {
        // Content already shown stays visible with its refreshing flag on; any other state becomes
        // Loading.
        mutableUiState.update { state ->
            if (state is Available) state.copy(refreshing = true) else Loading
        }
        try {
            // Keeps the refreshing indicator visible for at least a second
            val minDuration = MinDelayTimer(1000L)
            // force is true, so the stream is fetched even if a cached copy exists.
            val result = refreshStream(true)
            minDuration.awaitMinDelay()
            mutableUiState.update { state ->
                result.fold(
                    onSuccess = { entity ->
                        if (entity == null) {
                            // The fetch succeeded but returned no entity: shown content stays,
                            // with refreshing and isEnded cleared; otherwise the screen shows
                            // Absent.
                            if (state is Available) {
                                state.copy(refreshing = false, isEnded = false)
                            } else {
                                Absent(false)
                            }
                        } else {
                            // The fetch returned a stream, so the local row is read through
                            // findCurrentStream. A stream flagged ENDED maps to Ended; any other
                            // stream goes through toUiState.
                            findCurrentStream().fold(
                                onSuccess = { lookup ->
                                    when (lookup) {
                                        is StreamFound ->
                                            if (lookup.loaded.stream.flags.contains(VideoStreamEntity.StreamFlag.ENDED)) {
                                                Ended(false)
                                            } else {
                                                toUiState(lookup.loaded)
                                            }
                                        StreamMissing -> errorState(state)
                                        // Thrown from inside the update lambda, so the state is
                                        // not written. The catch below rethrows it. By this point
                                        // findCurrentStream has already cancelled viewModelScope.
                                        StreamDisplaced -> throw CancellationException("DisplacedByNewStream")
                                    }
                                },
                                onFailure = { errorState(state) }
                            )
                        }
                    },
                    onFailure = { errorState(state) }
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation ends the coroutine instead of being reported and
            // turned into an error state.
            throw e
        } catch (e: Exception) {
            // Any other failure, including one thrown while mapping, is reported and logged.
            // errorState then keeps Available content and turns everything else into ErrorState.
            CrashReporter.reportThrowable(e)
            Log.println(Log.ERROR, TAG, "refreshOnStart error $e")
            mutableUiState.update { errorState(it) }
        }
    }

    /**
     * Sets the reply source from message, or clears it when message is null. Nothing changes while
     * the chat state or its input is null.
     */
    private fun setReplyTarget(message: Message?) {
        mutableChatState.update { chat ->
            val input = chat?.input
            if (input != null) {
                chat.copy(input = input.copy(replySource = if (message != null) ReplySource(message) else null))
            } else {
                chat
            }
        }
    }

    /**
     * Available is returned as it is, with its refreshing flag untouched; every other state
     * becomes a fresh ErrorState.
     */
    private fun contentOrError(state: VideoStreamState): VideoStreamState {
        return (state as? Available) ?: ErrorState()
    }

    /**
     * WsStartMessage and Push look the stream up by server id, while RefreshCurrent looks it up by
     * the bound local id. After the fetch, a pushed or announced stream that is already ended or
     * already has data ends the request. Otherwise the stored row decides under the mutex whether
     * refreshOnReceiveStartSignal runs.
     */
    private suspend fun handleRefreshRequest(localId: Long, request: RefreshRequest) {
        val query = when (request) {
            is WsStartMessage -> StreamQuery(request.msg.streamId)
            is Push -> StreamQuery(request.streamServerId)
            RefreshCurrent -> StreamQuery(null, localId)
        }
        val entity = webSocketStreamInteractor.fetchStream(query)
        // A stream that is already ended or has its data needs no further refresh
        val isSettled = when (request) {
            is WsStartMessage, is Push ->
                entity != null && (entity.flags.contains(VideoStreamEntity.StreamFlag.ENDED) || entity.data != null)
            RefreshCurrent -> false
        }
        // Never true for RefreshCurrent, so a RefreshCurrent request always goes on to the
        // stored-row check.
        if (isSettled) return
        mutex.withLock {
            val stored = appDatabase.videoStreamDao().getById(blogServerId)
            val shouldRefresh = if (stored != null) {
                // Worked cases: a stored row with another local id gives false. A Push while the
                // screen shows Ended gives true. A RefreshCurrent, or a start message naming the
                // stored stream, refreshes only when no stream unit is shown yet and the stored
                // stream is playable. A start message for a different server id gives true.
                when {
                    // A stored stream other than the bound one never triggers a refresh from this
                    // handler.
                    stored._id != localId -> false
                    (request is Push || request is WsStartMessage) &&
                        mutableUiState.value.let { it is Ended || it is Available && it.isEnded } -> true
                    request !is WsStartMessage || stored.serverId == request.msg.streamId ->
                        mutableUiState.value.let { state ->
                            !(state is Available && state.content.streamUnit != null) &&
                                VideoStreamEntities.isPlayable(stored)
                        }
                    else -> true
                }
            } else {
                // With no stored row, only Push and start messages trigger a refresh.
                request is Push || request is WsStartMessage
            }
            if (shouldRefresh) {
                // Runs while the mutex is still held, so the next request's check sees the
                // refreshed row.
                refreshOnReceiveStartSignal()
            }
        }
    }

    private suspend fun startChatForCurrentStream() {
        // Suspends until a refresh publishes the first loaded stream; later streams are not picked
        // up here.
        val loaded = mutableCurrentStream.filterNotNull().first()
        val stream = loaded.stream
        val localId = stream._id
        keeper.runInSession {
            // Counters are updated only while the published stream is still the same one, because
            // it may have changed while the session was being entered.
            if (mutableCurrentStream.value?.stream?._id == localId) {
                updateCounters(stream)
            }
        }
        // The stream's chat runs while the view model lives (StreamChatRunner.kt).
        if (withChat && hasChatAccess(stream)) {
            // Launched in viewModelScope, so the chat stops when that scope is cancelled,
            // including on displacement.
            viewModelScope.launch(AppDispatchers.io) { runStreamChat(stream) }
        }
    }

    /**
     * The SupervisorJob is a child of parent, so cancelling parent tears down the client's scope.
     * A failing coroutine inside the scope does not cancel its siblings or parent. The completion
     * handler cancels the scope once its job completes.
     */
    private fun connectChat(streamServerId: String, parent: Job): ChatConnection {
        val dispatcher = AppDispatchers.io
        val scope = CoroutineScope(dispatcher + SupervisorJob(parent))
        scope.coroutineContext.job.invokeOnCompletion { scope.cancel() }
        val client = ChatSocketClient(
            streamServerId,
            { requestRefresh(Push(streamServerId)) },
            chatEventMapper,
            scope
        )
        // connect runs in the new scope. The returned ChatConnection holds both the client and
        // that job.
        return ChatConnection(client, scope.launch { client.connect() })
    }

    /**
     * Handles one signal at a time until the coroutine is cancelled, suspending in receive between
     * signals. Reconnect and resume signals are treated alike.
     */
    internal suspend fun observeChatReloadSignals(
        streamServerId: String,
        chat: StreamChatLoader,
        signals: Channel<ChatReloadSignal>
    ) {
        while (currentCoroutineContext().isActive) {
            when (signals.receive()) {
                ChatReloadOnReconnect, ChatReloadOnResume -> {
                    val isDisabled = mutableChatState.value?.isStreamEnded == true
                    val loadResult = initialChatLoadResult.value
                    // Signals are ignored while chat is marked ended or while no initial load has
                    // finished.
                    if (!isDisabled && loadResult != null) {
                        if (loadResult.isFailure) {
                            runInitialChatLoad(streamServerId, chat)
                        } else {
                            chat.reload()
                        }
                    }
                }
            }
        }
    }

    internal suspend fun startChat(localId: Long, streamServerId: String): Any? {
        // The blog row must exist locally. Without it, the failure is reported and null is
        // returned with no connection made.
        val blog = appDatabase.blogDao().getBlogWithOwner(blogServerId)
        if (blog == null) {
            CrashReporter.reportThrowable(Exception("stream chat start failed - blog $blogServerId not found"))
            return null
        }
        // The chat scope is parented to the job running inside the keeper session, so it lives as
        // long as that job.
        return keeper.runInSession { connectChat(streamServerId, currentCoroutineContext().job) }
    }

    private suspend fun observeChatPanelFlag() {
        val localId = mutableCurrentStream.filterNotNull().first().stream._id
        // Lazy, so the per-stream state is created only when the first flag value arrives.
        val session by lazy { keeper.getOrCreateStreamState(localId) }
        // collectLatest forwards each value of the flag, so the session's active state follows the
        // chat panel.
        isChatPanelActive.collectLatest { active -> session.setActive(active) }
    }

    private suspend fun awaitStreamAndChat(localId: Long) {
        // Waits until the observed blog row points at localId, then until chat is ready. The final
        // findCurrentStream republishes the current stream and may mark the screen displaced.
        appDatabase.blogDao().observeBlog(blogServerId).first { it?.stream?._id == localId }
        isChatReady.first { it }
        findCurrentStream()
    }

    /**
     * With HAS_ACCESS, the stream maps to Available with full Content. Without it, the result is
     * RequiredSubscriptionLevelState built from the level. A null server id on the blog or level
     * throws here; within the refresh methods, that is caught and turned into errorState.
     */
    fun toUiState(loaded: LoadedStream): VideoStreamState {
        val streamServerId = loaded.streamServerId
        val stream = loaded.stream
        val level = loaded.level
        val relation = loaded.blog
        val blog = relation.blog
        if (stream.flags.contains(VideoStreamEntity.StreamFlag.HAS_ACCESS)) {
            val data = stream.data
            val postUnit: PostUnit? = if (data != null) VideoStreamEntities.parsePostUnit(data) else null
            val isEnded = stream.flags.contains(VideoStreamEntity.StreamFlag.ENDED)
            // A snapshot of playback at mapping time. Later changes to isPlaying do not update
            // this state.
            val playing = isPlaying.value
            val screen = getScreenName()
            val blogId = blog.serverId!!
            val ownerName = relation.user.name
            val ownerAvatar = relation.avatar
            val title = stream.title
            // The teaser image is used only when there is no parsed post unit to play.
            val placeholder = if (postUnit == null) VideoStreamFormatter.teaserImage(stream) else null
            val status = VideoStreamFormatter.statusText(stream)
            val hasChat = hasChatAccess(stream)
            val isLiked = stream.flags.contains(VideoStreamEntity.StreamFlag.LIKED)
            val description = stream.description
            val descriptionBlocks = if (description != null) {
                PostContentConverter.parse(description)
            } else {
                emptyList()
            }
            val subscribersCount = blog.subscribersCount
            // startTime is in seconds and is multiplied by 1000: for example, 90 becomes 90000 ms.
            // A null startTime stays null.
            val startTimeMillis = stream.startTime?.let { it.toLong() * 1000L }
            // A donation link is built only from a non-blank daNick; a null or blank nick gives
            // null.
            val donationUrl = stream.daNick
                ?.takeUnless { it.isBlank() }
                ?.let { "https://www.donationalerts.com/r/$it" }
            val socialLinks = SocialLinks.toItems(blog.socialLinks)
            val content = Content(
                screen,
                blogId,
                ownerName,
                ownerAvatar,
                streamServerId,
                title,
                postUnit,
                status,
                placeholder,
                hasChat,
                isLiked,
                descriptionBlocks,
                subscribersCount,
                startTimeMillis,
                donationUrl,
                socialLinks
            )
            return Available(false, isEnded, playing, content)
        }
        // Without access, the screen offers the level the stream requires, identified by its
        // server id and name.
        val levelServerId = level.serverId!!
        val blogId = blog.serverId!!
        return RequiredSubscriptionLevelState(streamServerId, blogId, levelServerId, false, level.name)
    }

    /**
     * Unlike refreshOnStart, Absent and Ended keep their kind with refreshing set to true, the
     * minimum delay is optional, and an Ended screen stays Ended after the refresh, whatever is
     * found.
     */
    suspend fun refreshAfterSubscription(minDuration: MinDelayTimer?) {
        mutableUiState.update { state ->
            when (state) {
                is Available -> state.copy(refreshing = true)
                is RequiredSubscriptionLevelState -> state.copy(refreshing = true)
                is Absent -> Absent(true)
                is Ended -> Ended(true)
                else -> Loading
            }
        }
        try {
            val result = refreshStream(true)
            minDuration?.awaitMinDelay()
            mutableUiState.update { state ->
                result.fold(
                    onSuccess = { entity ->
                        if (entity == null) {
                            // No entity: Available keeps its content with the flags cleared, Ended
                            // stays Ended, and any other state becomes Absent.
                            when (state) {
                                is Available -> state.copy(refreshing = false, isEnded = false)
                                is Ended -> Ended(false)
                                else -> Absent(false)
                            }
                        } else {
                            findCurrentStream().fold(
                                onSuccess = { lookup ->
                                    when (lookup) {
                                        is StreamFound ->
                                            if (state is Ended) {
                                                Ended(false)
                                            } else {
                                                toUiState(lookup.loaded)
                                            }
                                        StreamMissing -> errorState(state)
                                        StreamDisplaced -> throw CancellationException("DisplacedByNewStream")
                                    }
                                },
                                onFailure = { errorState(state) }
                            )
                        }
                    },
                    onFailure = { errorState(state) }
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReporter.reportThrowable(e)
            Log.println(Log.ERROR, TAG, "refresh after subscription error $e")
            mutableUiState.update { errorState(it) }
        }
    }

    /**
     * The key's viewType selects the search. For a Message, the position is read as the message
     * id: position 42 gives "42", then 42, then findMessageIndex(42); a non-numeric value logs and
     * returns null. For a PlaceholderItem, the index of the last separator is returned. Any other
     * type logs and returns null.
     */
    suspend fun getChatListItemIndex(key: ChatListBottomItemKey): Int? {
        val list = mutableChatList.value ?: return null
        val contentType = key.viewType
        if (contentType == null) {
            Log.println(Log.ERROR, TAG, "getChatListItemIndex contentType null")
            return null
        }
        if (contentType == Message::class) {
            val rawId = key.position.toString()
            val messageId = rawId.toLongOrNull()
            if (messageId == null) {
                Log.println(Log.ERROR, TAG, "getChatListItemIndex failed to get message id $rawId")
                return null
            }
            return list.findMessageIndex(messageId)
        }
        // The list's other entry kind is its PlaceholderItem at the oldest end.
        if (contentType != PlaceholderItem::class) {
            Log.println(Log.ERROR, TAG, "getChatListItemIndex unknown contentType $contentType")
            return null
        }
        return list.findLastSeparatorIndex()
    }

    /**
     * Always asks the interactor for the blog's stream with MissingPolicy.DELETE. On success with
     * an entity, the counters are updated. The result is returned unchanged either way.
     */
    suspend fun refreshStream(force: Boolean): Result<VideoStreamEntity?> {
        val result = webSocketStreamInteractor.refreshStream(
            BlogStreamRequest(blogServerId),
            MissingPolicy.DELETE,
            force
        )
        result.onSuccess { entity ->
            if (entity != null) {
                updateCounters(entity)
            }
        }
        return result
    }

    /**
     * Reads the blog with its stream and level. Missing data gives StreamMissing; a null level or
     * stream server id is reported and gives a failure. The binding, displacement check and vid
     * tracking happen together under a lock. The result is then published to mutableCurrentStream.
     * On StreamDisplaced, the whole viewModelScope is cancelled.
     */
    fun findCurrentStream(): Result<StreamLookupResult> {
        val relation = webSocketStreamInteractor.findBlogWithStream(blogServerId)
        val stream = relation?.stream
        val level = relation?.level
        val result: Result<StreamLookupResult> = if (relation == null || stream == null) {
            Result.success(StreamMissing)
        } else if (level == null) {
            val e = Exception("video stream subscription level null")
            CrashReporter.reportThrowable(e)
            Result.failure(e)
        } else {
            val streamServerId = stream.serverId
            if (streamServerId == null) {
                val e = Exception("video stream server id null")
                CrashReporter.reportThrowable(e)
                Result.failure(e)
            } else {
                // The lock on this makes the displaced check, first binding and vid switch one
                // step, so two callers cannot both bind different streams.
                synchronized(this) {
                    if (!mutableIsDisplaced.value) {
                        val localId = stream._id
                        // The first stream found becomes the bound one: its keeper state is opened
                        // and published as the chat session.
                        if (keeperStreamId == null) {
                            val session = keeper.getOrCreateStreamState(localId)
                            if (!hasChatAccess(stream)) {
                                // Without chat access, the session opens on the ABOUT_STREAM tab.
                                session.state.update { it?.copy(currentTab = VideoStreamTab.ABOUT_STREAM) }
                            }
                            mutableChatSession.value = session
                            keeperStreamId = localId
                        } else if (keeperStreamId != localId) {
                            mutableIsDisplaced.value = true
                        }
                        if (!mutableIsDisplaced.value) {
                            // A parse failure is treated like missing data, giving a null vid.
                            val vid = runCatching {
                                stream.data?.let { VideoStreamEntities.parsePostUnit(it) }?.vid
                            }.getOrNull()
                            if (currentVid != vid) {
                                currentVid = vid
                                vidJob?.cancel()
                                val playing = if (vid != null) {
                                    vidJob = viewModelScope.launch {
                                        videoRefreshInteractor.currentPlayer.collectLatest { player ->
                                            val playerState = player?.takeIf { it.unit.vid == vid }?.state
                                            if (playerState == null) isPlaying.value = false
                                            playerState?.collect {
                                                isPlaying.value = it != null && isPlaybackActive(it)
                                            }
                                        }
                                    }
                                    // A snapshot read at once, so isPlaying is correct before the
                                    // watcher's first emission.
                                    val player = videoRefreshInteractor.currentPlayer.value
                                        ?.takeIf { it.unit.vid == vid }
                                    val playbackState = player?.state?.value
                                    playbackState != null && isPlaybackActive(playbackState)
                                } else {
                                    false
                                }
                                isPlaying.value = playing
                            }
                        }
                    }
                }
                if (mutableIsDisplaced.value) {
                    Result.success(StreamDisplaced)
                } else {
                    Result.success(StreamFound(LoadedStream(streamServerId, relation, stream, level)))
                }
            }
        }
        val loaded = result.getOrNull()?.let { lookup ->
            when (lookup) {
                is StreamFound -> lookup.loaded
                StreamMissing -> null
                StreamDisplaced -> {
                    // Cancels every coroutine of this view model, including chat and the request
                    // loop.
                    viewModelScope.cancel(CancellationException("DisplacedByNewStream"))
                    null
                }
            }
        }
        // Written after every lookup, so failures and displacement publish null.
        mutableCurrentStream.value = loaded
        return result
    }

    /**
     * Every state except Available becomes Loading. There is no minimum delay. A found stream
     * always goes through toUiState, even when flagged ENDED, so ENDED shows as Available with
     * isEnded set rather than as Ended.
     */
    suspend fun refreshOnReceiveStartSignal() {
        mutableUiState.update { state ->
            when (state) {
                is ErrorState,
                is Absent,
                is Ended,
                is RequiredSubscriptionLevelState,
                Loading -> Loading
                is Available -> state.copy(refreshing = true)
                else -> Loading
            }
        }
        try {
            val result = refreshStream(true)
            mutableUiState.update { state ->
                result.fold(
                    onSuccess = { entity ->
                        if (entity == null) {
                            if (state is Available) {
                                state.copy(refreshing = false, isEnded = false)
                            } else {
                                Absent(false)
                            }
                        } else {
                            findCurrentStream().fold(
                                onSuccess = { lookup ->
                                    when (lookup) {
                                        is StreamFound -> toUiState(lookup.loaded)
                                        StreamMissing -> errorState(state)
                                        StreamDisplaced -> throw CancellationException("DisplacedByNewStream")
                                    }
                                },
                                onFailure = { errorState(state) }
                            )
                        }
                    },
                    onFailure = { errorState(state) }
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            CrashReporter.reportThrowable(e)
            Log.println(Log.ERROR, TAG, "refreshOnReceiveStartSignal error $e")
            mutableUiState.update { errorState(it) }
        }
    }

    suspend fun runInitialChatLoad(streamServerId: String, chat: StreamChatLoader) {
        // A disabled chat state is kept as it is and the load is skipped. Any other state is
        // replaced with a fresh ChatUiState.
        val current = mutableChatState.updateAndGet { state ->
            if (state == null || !state.isStreamEnded) ChatUiState(false, true, null, null) else state
        }
        // Returns with the disabled state kept and initialChatLoadResult left as it was.
        if (current?.isStreamEnded == true) return
        // Cleared so that reload signals are ignored while this load runs.
        initialChatLoadResult.value = null
        val result = runCatching {
            val loadState = chat.loadState.value
            // A previous successful load is reloaded, not reused.
            if (loadState is ChatLoadFinished && loadState.result.isSuccess) {
                chat.reload()
            }
            // A failed load is reset to idle so that a new load is requested
            var wasFailed = false
            chat.mutableLoadState.update { state ->
                wasFailed = state is ChatLoadFinished && state.result.isFailure
                if (wasFailed) ChatLoadIdle else state
            }
            if (wasFailed) {
                // Set only when a failed state was reset, so the loader starts a new load.
                chat.reloadRequested.value = true
            }
            // Suspends until the loader leaves the idle state; the finished result then decides
            // the outcome.
            when (val finalState = chat.loadState.first { it !is ChatLoadIdle }) {
                is ChatLoadFinished -> {
                    // A failed load throws here and is caught by runCatching.
                    finalState.result.getOrThrow()
                    // A draft saved in the keeper state is restored into the input; without one,
                    // the input starts empty.
                    val draft = mutableChatSession.value?.state?.value?.chatMessage
                    mutableChatState.update { state ->
                        if (state == null || !state.isStreamEnded) {
                            state?.copy(
                                isLoadingLastPage = false,
                                errorInputAvailabilityUnknownTextResId = null,
                                input = if (draft == null) {
                                    // The text is empty, so the send status always comes out
                                    // Disabled.
                                    val text = SpannableStringBuilder("")
                                    MessageInput(
                                        AndroidTextField(),
                                        emptyList<Any?>(),
                                        chat.restrictions.value,
                                        if (!text.isBlank()) ChatInputSendStatus.Enabled else ChatInputSendStatus.Disabled,
                                        null
                                    )
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    val text = SmileSpannable.buildSpannable(draft.messageTextBlocks as List<MessagePart>)
                                    val length = text.length
                                    // The caret is placed at the end of the restored draft: for a
                                    // text of length 7, the selection is (7, 7).
                                    val selection = clampSelection(TextRange(length, length), text)
                                    val value = AndroidTextField(text, selection, null)
                                    MessageInput(
                                        value,
                                        draft.messageTextBlocks,
                                        chat.restrictions.value,
                                        sendStatusFor(value),
                                        draft.replySource
                                    )
                                }
                            )
                        } else {
                            state
                        }
                    }
                }
                // When the result cannot be obtained, the load ends as a cancellation: it is not
                // reported, but still gets an error message if the coroutine is active.
                ChatLoadUnavailable -> throw CancellationException("chat initial load result unobtainable")
                ChatLoadIdle -> throw Exception("$finalState must be impossible")
            }
        }
        try {
            // On success this returns here, while the finally block still records the result.
            val error = result.exceptionOrNull() ?: return
            Log.println(
                Log.ERROR,
                TAG,
                "runInitialChatLoad exception ${currentCoroutineContext().isActive} $error"
            )
            // Only non-cancellation errors go to diagnostics and crash reporting.
            if (error !is CancellationException) {
                AppHelpers.getDiagnostics().logEvent(
                    "VidStream.UI.Chat.InitialLoadFail",
                    source = streamServerId,
                    value = error.toString()
                )
                CrashReporter.reportThrowable(error)
            }
            // If the coroutine itself is cancelled, this stops before the chat state is touched;
            // finally still records the failure.
            currentCoroutineContext().ensureActive()
            // IOException and HTTP 429 each get their own message resource. Other server codes,
            // cancellation and other exceptions share one resource. Throwables that are not
            // Exceptions are rethrown.
            val messageRes = when (error) {
                is CancellationException -> 2131951645
                is IOException -> 2131952413
                is ServerException -> if (error.code == 429) 2131952980 else 2131951645
                is Exception -> 2131951645
                else -> throw error
            }
            mutableChatState.update { state ->
                if (state == null || !state.isStreamEnded) {
                    // Clears the last-page loading flag before storing the error message.
                    val idle = if (state != null && state.isLoadingLastPage) state.copy(isLoadingLastPage = false) else state
                    idle?.copy(errorInputAvailabilityUnknownTextResId = messageRes)
                } else {
                    state
                }
            }
        } finally {
            // Recorded on every exit path, so reload signals see either success or failure.
            initialChatLoadResult.value = result
        }
    }

    fun requestRefresh(request: RefreshRequest) {
        // The send result is ignored; on this unlimited channel it fails only once the channel is
        // closed.
        refreshRequests.trySend(request)
    }

    fun updateCounters(stream: VideoStreamEntity) {
        mutableLikesCount.value = stream.likesCount
        mutableViewersCount.value = stream.viewersCount
    }

    companion object {
        private const val TAG = "VideoStreamViewModel"

        /**
         * Available keeps its content with refreshing cleared; for example, Available(refreshing =
         * true) becomes Available(refreshing = false). Every other state becomes a new ErrorState.
         */
        fun errorState(state: VideoStreamState): VideoStreamState {
            if (state is Available) {
                return state.copy(refreshing = false)
            }
            return ErrorState()
        }

        fun clampSelection(selection: TextRange, text: SpannableStringBuilder): TextRange {
            // Only the end is checked: with a text of length 5, a selection of (3, 8) becomes (5,
            // 5), while (2, 3) is kept as it is.
            if (selection.end >= text.length) {
                val length = text.length
                return TextRange(length, length)
            }
            return selection
        }

        fun sendStatusFor(value: AndroidTextField): VideoStreamUiStateMarker {
            // Blank text, including whitespace-only text, disables sending.
            if (!value.text.isBlank()) {
                return ChatInputSendStatus.Enabled
            }
            return ChatInputSendStatus.Disabled
        }

        fun hasChatAccess(stream: VideoStreamEntity): Boolean {
            // Both HAS_ACCESS and HAS_CHAT must be present.
            return stream.flags.contains(VideoStreamEntity.StreamFlag.HAS_ACCESS) &&
                stream.flags.contains(VideoStreamEntity.StreamFlag.HAS_CHAT)
        }

        fun isPlaybackActive(state: PlaybackState): Boolean {
            // Only PlaybackPlaying counts as active. The when has no else branch, so every
            // PlaybackState subtype must be listed.
            return when (state) {
                is PlaybackPlaying -> true
                is PlaybackPaused, PlaybackIdle, PlaybackCompleted, is PlaybackBuffering -> false
            }
        }

        fun showError(resId: Int) {
            // Resolves resId through the app context and posts it as a toast event.
            AppHelpers.getToastEvents().post(
                ToastMessage(AppHelpers.getAppContext().getString(resId), true)
            )
        }
    }
}

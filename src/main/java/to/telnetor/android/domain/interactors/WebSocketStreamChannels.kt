/*
 * Keeps the live-stream screen's state per blog. Per-blog state holders and stream-id flows are
 * made on first request, under a lock on their map, and later requests get the same objects.
 * Stream updates, chat headers, message posts, push settings and stream requests run their work
 * blocks on the main dispatcher through withContext. Channel jobs sit in two string-keyed
 * registries on the IO dispatcher. Each websocket channel gets a child scope of the caller's job.
 */
package to.telnetor.android.domain.interactors

import api.ChatApi
import app.ui.helpers.AppHelpers
import chat.ChatRepository
import dispatchers.DispatcherProvider
import handlers.AttentionBannerManager
import app.common.state.JobRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.BlogItem
import models.VideoStream
import params.StreamRequestParams
import params.StreamStartParams
import app.stream.ProfileChannels
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.CreateContentDataItem
import to.telnetor.android.utils.io.ws.AppBottomSheetCustomizationProvider
import to.telnetor.android.utils.io.ws.ITelnetorWebSocket
import to.telnetor.android.utils.io.ws.NoOpSubscription
import to.telnetor.android.utils.io.ws.WsSubscriptionManager
import to.telnetor.android.domain.AppEventBus as RenderTarget
import java.util.Collections
import java.util.LinkedHashMap

/**
 * The live-stream screen's members of WebSocketStreamInteractor (stream state per blog, start
 * pushes, channels, chat posts, subscriptions), moved out unchanged. They are written on the other
 * websocket generation (ITelnetorWebSocket, WsSubscriptionManager, Stream*Block, BlogStateHolder
 * ... declared nowhere) and read WebSocketStreamInteractor's blogSessions; nothing in the program's
 * start calls them, so this file stays out of the build until that layer is settled.
 */
class WebSocketStreamChannels(
    private val authDependencies: StateFlow<*>,
    private val wsChannels: ProfileChannels,
    private val wsInteractor: RenderTarget,
    private val telnetorApi: ChatApi,
    val db: AppDatabase,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Three lazies from one factory, told apart only by the index 0, 1 or 2. Nothing is built
     * until first access, and only index 1 is read here, in subscribeToChannel.
     */
    private val lazyEventSource = lazy(InteractorLazyFactory(this, 0))
    private val lazySubscriptionWrapper = lazy(InteractorLazyFactory(this, 1))
    private val lazyStreamHolder = lazy(InteractorLazyFactory(this, 2))

    private val streamChannel = JobRegistry<String>(coroutineScope, Dispatchers.IO)

    /**
     * Jobs keyed by blog server id; logAsError cancels one of them.
     */
    private val blogChannel = JobRegistry<String>(coroutineScope, Dispatchers.IO)

    /**
     * A plain LinkedHashMap, so getBlogState reads and writes it only while holding the map's own
     * lock.
     */
    private val blogStates = LinkedHashMap<String, BlogStateHolder>()

    private val chatRepository = ChatRepository(21, false)

    init {
        coroutineScope.launch(DispatcherProvider.defaultDispatcher, block = InteractorInitBlock(this, null))
    }

    /**
     * Maps a stream id to the time its start push was shown. Collections.synchronizedMap locks on
     * the map itself, so the explicit synchronized block in handleStreamStart holds the same
     * monitor the wrapper uses.
     */
    private val streamsStartPushNotifications = Collections.synchronizedMap(LinkedHashMap<String, Long>())

    private suspend fun handleStreamStart(params: StreamStartParams?) {
        // A null result means no started stream, so no notification is touched.
        val result = withContext(DispatcherProvider.mainDispatcher, StreamStartLoader(this, params, null))
        if (result != null) {
            val startTime = result.first
            val streamId = result.second
            // Уведомление снимается, только если оно было показано не позже начала стрима
            val shouldCancel = synchronized(streamsStartPushNotifications) {
                val pushTime = streamsStartPushNotifications[streamId]
                // For example, a push at 1000 with a start at 1200 gives 1000 <= 1200 and is
                // cancelled. A push at 1300 is kept, and so is a stream with no recorded push.
                pushTime != null && pushTime <= startTime
            }
            if (shouldCancel) {
                AppHelpers.streamNotifications().cancelStreamStart(streamId)
            }
        }
    }

    /**
     * Only cancels this blog's job in blogChannel; nothing is logged here.
     */
    fun logAsError(blogServerId: String) {
        blogChannel.cancel(blogServerId)
    }

    fun createChannel(
        channelName: String,
        id: String?,
        parent: Job
    ): AppBottomSheetCustomizationProvider {
        // SupervisorJob(parent) ties the channel's scope to parent, so cancelling parent stops the
        // channel, while a failed coroutine inside it does not cancel its siblings or parent.
        val scope = CoroutineScope(DispatcherProvider.defaultDispatcher + SupervisorJob(parent))
        return AppBottomSheetCustomizationProvider(
            channelName,
            AppLtdHelper(this, channelName, id, null),
            AttentionBannerManager(5, AppHelpers.channelMessageMapper()),
            scope
        )
    }

    private suspend fun updateStream(stream: VideoStream?) =
        withContext(DispatcherProvider.mainDispatcher, StreamUpdateBlock(this, stream, null))

    private fun getBlogStreamState(blogServerId: String?): MutableStateFlow<String?> {
        synchronized(blogSessions) {
            // The first request for an id makes a flow holding null. Later calls return that same
            // flow, so every collector of a blog sees one value.
            return blogSessions.computeIfAbsent(blogServerId) { MutableStateFlow(null) }
        }
    }

    suspend fun createHeader(streamServerId: Long): ChatListHeaderItem {
        return withContext(DispatcherProvider.mainDispatcher, IncidentData(this, streamServerId, null))
    }

    fun getBlogState(blogServerId: String): BlogStateHolder {
        val holderMap = blogStates
        synchronized(holderMap) {
            // One holder per blog id; repeat calls return the stored instance instead of a new
            // one.
            return holderMap.computeIfAbsent(blogServerId) { BlogStateHolder(blogServerId, this) }
        }
    }

    private suspend fun requestStream(blog: BlogItem?, params: StreamRequestParams?, force: Boolean) =
        withContext(DispatcherProvider.mainDispatcher, StreamRequestBlock(this, blog, params, force, null))

    fun observeBlogIdForVideo(vid: String): Flow<String?> {
        // Read straight from the database, without the main-dispatcher hop the other stream calls
        // take.
        return db.videoStreamsDao().observeBlogServerIdByVid(vid)
    }

    suspend fun postMessage(vid: String, content: List<CreateContentDataItem>, chatId: Long?): Result<CallbackHelper> {
        return withContext(
            DispatcherProvider.mainDispatcher,
            PostMessageBlock(chatId, vid, content, null, this)
        )
    }

    suspend fun setPushEnabled(streamServerId: Long, enabled: Boolean) {
        withContext(
            DispatcherProvider.mainDispatcher,
            MessageEntity(
                this,
                streamServerId,
                enabled,
                null
            )
        )
    }

    fun subscribeToChannel(channelName: String, id: String?): ITelnetorWebSocket.Subscription {
        val manager = lazySubscriptionWrapper.value as WsSubscriptionManager?
        if (manager != null) {
            return manager.subscribe(channelName, id)
        }
        // With no manager, callers still get a subscription object, one that does nothing.
        return NoOpSubscription
    }
}

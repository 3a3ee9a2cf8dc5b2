/*
 * Runs one video stream's chat for a session. start launches a single subscription that loads the
 * accessible stream entity, copies its timeouts and collects channel messages. collectMessages
 * reacts to ban, unban and finish requests by cancelling or relaunching a job that loads blog chat
 * info; that result returns through resultChannel as a RefreshBanInfoResult and updates banInfo.
 * Connection state, timeouts, ban info and events are exposed as read-only flows. A separate job
 * runs connectLoop, and clearChat cancels both jobs before emitting Cleared.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import chat.BanInfo
import chat.BanchInfo
import app.posts.sales.AppGraph
import java.util.concurrent.CancellationException
import app.shared.TaggedHolder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import concurrency.AppSchedulers
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.VideoStreamChatMessageResponse

class VideoStreamChatInteractor(
    val session: VideoStreamKeeper,
    val videoStreamId: Long,
    val chatContent: Marker,
) {
    val connectionState = MutableStateFlow<ChatConnectionState>(ConnectionIdle)
    val connectionStateFlow = connectionState.asStateFlow()
    val enabled = MutableStateFlow(true)
    val timeouts = MutableStateFlow(VideoStreamChatSettings.DEFAULT)
    val timeoutsFlow = timeouts.asStateFlow()
    val banInfo = MutableStateFlow<BanInfo?>(null)
    val banInfoFlow = banInfo.asStateFlow()
    /**
     * Holds the current chat-info loading job; a ban message and the completion of the loop job
     * both cancel whatever it holds.
     */
    val jobHolder = TaggedHolder<Job>(15)
    /**
     * One extra buffer slot lets the non-suspending tryEmit in clearChat hand over Cleared while
     * collectors keep up.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val eventsFlow = events.asSharedFlow()
    val started = MutableStateFlow(false)

    @Volatile
    var resultChannel: Channel<VideoStreamChatConnectionRequest>? = null

    @Volatile
    var subscriptionJob: Job? = null

    /**
     * Starts as soon as the interactor is built; on completion for any reason, including
     * cancellation by clearChat, the current loading job is cancelled.
     */
    val job: Job = session.scope.launch(AppSchedulers.defaultDispatcher) {
        connectLoop()
    }.also {
        it.invokeOnCompletion {
            jobHolder.current.value?.cancel()
        }
    }

    // Waits for the connection state to change and ends once the connection is closed normally or stopped.
    suspend fun connectLoop() {
        while (coroutineContext.isActive) {
            // first returns at once if the state is already non-idle, otherwise suspends until it
            // changes.
            val state = connectionState.first { it !is ConnectionIdle }
            when (state) {
                is ConnectionFinished -> {
                    if (state.result.isSuccess) {
                        return // connection closed without error
                    }
                    // After a failed finish, waits for a different state so the same failure is
                    // not checked again in a busy loop.
                    connectionState.first { it != state }
                }

                ConnectionStopped -> return

                ConnectionIdle -> {
                    Log.println(
                        Log.ERROR,
                        "VideoStreamsOfBlogContext",
                        "Chat[$videoStreamId]: $state must be impossible"
                    )
                    connectionState.first { it != state }
                }
            }
        }
    }

    suspend fun subscribeToChat() {
        // Nothing is subscribed when no entity with an active chat and access can be found.
        val entity = getAccessibleEntity() ?: return
        updateTimeouts(entity)
        subscribeChannel(entity.wsChatChannel)
    }

    suspend fun collectMessages(channel: Channel<VideoStreamChatConnectionRequest>, scope: CoroutineScope) {
        while (coroutineContext.isActive) {
            when (val message = channel.receive()) {
                is MessageBan -> {
                    // The running load is cancelled and awaited before the ban fields are copied
                    // into a response BanInfo and converted.
                    jobHolder.current.value?.cancelAndJoin()
                    with(message.info) {
                        this@VideoStreamChatInteractor.banInfo.value = BanchInfo.fromBanInfo(
                            VideoStreamChatMessageResponse.BanInfo(
                                createTime,
                                expireTime,
                                remainingTime,
                                isTemporary,
                                isByStream,
                                isPermanent
                            )
                        )
                    }
                }

                is MessageUnban, Finished2 -> {
                    // Unban or Finished2 starts a fresh load on the main dispatcher; its result
                    // comes back to this loop as a RefreshBanInfoResult.
                    jobHolder.set(
                        scope.launch(AppSchedulers.mainDispatcher) {
                            loadVideoStream()
                        }
                    )
                }

                is RefreshBanInfoResult -> {
                    // A response without ban info resets banInfo to null; failures go to
                    // handleError.
                    message.result.fold(
                        onSuccess = { response ->
                            val info = response.extra.banInfo
                            banInfo.value = info?.let(BanchInfo::fromBanInfo)
                        },
                        onFailure = { e ->
                            handleError(scope, e)
                        }
                    )
                }
            }
        }
    }

    suspend fun loadVideoStream() {
        val client = session.client
        val blogName = session.blogName
        // runCatching also catches cancellation, which handleError later ignores.
        val result = runCatching {
            withContext(AppSchedulers.mainDispatcher) {
                client.loadBlogChatInfo(blogName)
            }
        }
        resultChannel?.trySend(RefreshBanInfoResult(result))
    }

    suspend fun getAccessibleEntity(): VideoStreamEntity? {
        val entity = session.db.videoStreams.findByServerIntId(videoStreamId)

        // The entity must exist and have an active chat in the session.
        if (entity == null || !session.hasActiveChat(entity)) {
            return null
        }

        // An entity already flagged HAS_ACCESS is used directly.
        if (entity.flags.contains(VideoStreamEntity.Flag.HAS_ACCESS)) {
            return entity
        }

        // Otherwise the first stream with this server id that passes VideoAccessFilter is used,
        // and only if its chat is still active.
        return session.db.videoStreams.findStreamsByServerId(videoStreamId)
            .first(VideoAccessFilter(session))
            ?.takeIf { session.hasActiveChat(it) }
    }

    fun clearChat() {
        val cancellationException = CancellationException("video stream $videoStreamId chat cleared")
        job.cancel(cancellationException)
        subscriptionJob?.cancel(cancellationException)
        // Registered after cancel. If the job has already completed, the handler runs immediately,
        // so Cleared is emitted in both cases.
        job.invokeOnCompletion {
            events.tryEmit(Cleared)
        }
    }

    // Collects the channel's messages until cancelled; the subscription scope is cancelled on exit.
    suspend fun subscribeChannel(channel: String): Nothing {
        // CoroutineScope(coroutineContext) shares the caller's job, so cancelling the subscription
        // coroutine also reaches this scope.
        val subscription = session
            .client
            .subscribe(
                channel,
                channelName = "video_stream_context_chat_${session.blogName}_$videoStreamId",
                CoroutineScope(coroutineContext)
            )
        try {
            subscription.messages.collect(ChatMessageCollector(this, session))
        } finally {
            // Runs whether collection ends by cancellation or by an exception.
            subscription.scope.cancel()
        }
    }

    fun start() {
        // Only the first call launches. started is never reset here, so later calls do nothing,
        // even after clearChat.
        if (started.compareAndSet(expect = false, update = true)) {
            // This runs in the app-wide scope; clearChat cancels it through subscriptionJob.
            subscriptionJob = AppGraph.coroutines().scope.launch(AppSchedulers.defaultDispatcher) {
                subscribeToChat()
            }
        }
    }

    fun stop() {
        val resultChannel = resultChannel
        if (resultChannel != null) {
            // trySend does not suspend. The collector treats Finished2 like an unban and reloads
            // chat info.
            resultChannel.trySend(Finished2)
        }
    }

    fun handleError(scope: CoroutineScope, e: Throwable) {
        // Cancellation is not reported as an error.
        if (e is CancellationException) return
        // Emitting can suspend, so it runs in a new coroutine because this function is not
        // suspending.
        scope.launch(AppSchedulers.defaultDispatcher) {
            events.emit(Error(e))
        }
    }

    fun updateTimeouts(entity: VideoStreamEntity) {
        // Multiplies by 1000L, so a stored 30 becomes 30000. The Long multiplication avoids Int
        // overflow.
        val chatSettings = VideoStreamChatSettings(
            anyMessageTimeout = entity.chatAnyMessageTimeout * 1000L,
            sameMessageTimeout = entity.chatSameMessageTimeout * 1000L
        )
        timeouts.value = chatSettings
    }
}

/*
 * Keeps video stream state alive for one blog server id. On construction it starts watching the
 * database for the blog's local id. Each new id replaces activeContext with a fresh keeper and a
 * launched job that asks the websocket interactor for stream state. openStreamContext feeds
 * channel payloads into one cached state holder, which getOrCreateStreamState rebuilds whenever
 * the blog id changes. runExclusive serializes suspend blocks through a single mutex.
 */
package to.telnetor.android.domain.interactors

import com.bumptech.glide.d_2
import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import java.util.concurrent.atomic.AtomicInteger
import app.common.state.KeepInactive
import app.common.state.Keeper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.pririnex.log.CrashReporter
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.VideoStreamEntity
import websocket.WebSocketInteractor

class VideoStreamKeeper(
    val blogServerId: String,
    val streamsInteractor: WebSocketStreamInteractor,
    val wsInteractor: WebSocketInteractor,
    val db: AppDatabase,
    val coroutineScope: CoroutineScope
) {
    /**
     * Set by observeBlogId to a new keeper state for each distinct blog id, or to null when the id
     * is null.
     */
    var activeContext: StreamKeeperState? = null
    /**
     * Caches at most one blog's holder, keyed by blog id, and is read and written only under
     * streamLock.
     */
    var cachedStreamPair: Pair<Long, VideoStreamsUiGlobalStateHolder>? = null
    var streamState: VideoStreamChatInteractor? = null
    val keeperCounterState = MutableStateFlow(0)
    val isRunningState = MutableStateFlow(false)
    val streamLock = Any()
    val cacheLock = Any()

    // Serializes the blocks passed to runExclusive
    val mutex = Mutex()
    /**
     * Gives each keeper a distinct, increasing id that starts at 0.
     */
    val idCounter = AtomicInteger(0)

    init {
        // Observation starts as soon as the object is built, runs on the default dispatcher and
        // lasts as long as coroutineScope.
        coroutineScope.launch(AppSchedulers.defaultDispatcher) {
            observeBlogId()
        }
    }

    /**
     * Follows the local id of the blog and keeps a stream keeper for it.
     */
    suspend fun observeBlogId() {
        // distinctUntilChanged stops repeats of the same id from creating extra keepers.
        // collectLatest cancels an unfinished handler when a new id arrives.
        db.blogDao().observeBlogIdByServerId(blogServerId)
            .distinctUntilChanged()
            .collectLatest { blogId ->
                activeContext = blogId?.let { createStreamKeeper(it) }
            }
    }

    /**
     * Collects the stream channel of the blog until the calling coroutine is cancelled.
     */
    suspend fun openStreamContext(
        blogId: Long,
        streamId: String
    ): Nothing {
        // The channel's scope is built from the caller's coroutine context, so cancelling the
        // caller also ends the channel.
        val ctx = streamsInteractor.createChannel(
            streamId,
            tag = "video_stream_context_${blogServerId}_$blogId",
            coroutineScope = CoroutineScope(coroutineContext)
        )
        // The finally block runs however collection ends, so the channel's scope is cancelled
        // along with this call.
        try {
            ctx.flow.collect { payload ->
                getOrCreateStreamState(blogId).update(payload)
            }
        } finally {
            ctx.scope.cancel()
        }
    }

    /**
     * Returns true only when HAS_CHAT is set and ENDED is not; a stream with both flags counts as
     * inactive.
     */
    fun hasActiveChat(entity: VideoStreamEntity): Boolean {
        return entity.flags.contains(VideoStreamEntity.StreamFlag.HAS_CHAT) &&
                !entity.flags.contains(VideoStreamEntity.StreamFlag.ENDED)
    }

    fun createStreamKeeper(
        blogId: Long
    ): StreamKeeperState {
        // For blog 7 the keeper is named "video_stream:default_7", with a timeout of 300000 ms,
        // which is five minutes.
        val keeper = createVideoContext("default_$blogId").apply {
            timeoutMillis = 300000L
        }

        // The catch covers only a throw while starting the job. In that case the new keeper is
        // released before the error is rethrown, so it is not left held.
        val streamJob = try {
            coroutineScope.launch(AppSchedulers.defaultDispatcher) {
                wsInteractor.getOrCreateStreamState(blogId)
            }
        } catch (t: Throwable) {
            CrashReporter.report(t, CrashReporter.DefaultFilter)

            keeper.release()

            throw t
        }

        return StreamKeeperState(blogId, keeper, streamJob)
    }

    /**
     * Creates a numbered keeper for the blog's video streams and reports it to diagnostics.
     */
    fun createVideoContext(
        name: String
    ): Keeper {
        // getAndIncrement returns the previous value, so the first keeper gets 0 and the next gets
        // 1, even across threads.
        val keepId = idCounter.getAndIncrement()

        return Keeper(
            keepId,
            "video_stream:$name",
            KeepInactive,
            "VideoStreamsOfBlogContext"
        ).apply {
            // The details string is "<id>,<name>", for example "0,default_7".
            AppHelpers.getDiagnosticsLogger().log(
                "VidStream.Keeper.New",
                subject = blogServerId,
                details = "$keepId,$name"
            )

            d_2.L(
                coroutineScope, this, keeperCounterState,
                "VidStream.Keeper",
                "$blogServerId $name", "VideoStreamsOfBlogContext"
            )
        }
    }

    fun getOrCreateStreamState(blogId: Long): VideoStreamsUiGlobalStateHolder {
        // The lock makes the check and the replacement atomic, so concurrent calls for the same
        // new blog id get the same holder.
        return synchronized(streamLock) {
            val cached = cachedStreamPair
            // Only one blog is cached: asking for blog 5, then 6, then 5 again builds three
            // holders, and the first holder for 5 is no longer cached.
            return if (cached == null || cached.first != blogId) {
                val state =
                    VideoStreamsUiGlobalStateHolder(blogId, VideoStreamUiGlobalState())
                cachedStreamPair = blogId to state

                state
            } else {
                cached.second
            }
        }
    }

    /**
     * A block must not call runExclusive again, because Mutex is not reentrant and the call would
     * wait on itself.
     */
    suspend fun <R> runExclusive(block: suspend () -> R): R {
        mutex.withLock {
            return block()
        }
    }
}

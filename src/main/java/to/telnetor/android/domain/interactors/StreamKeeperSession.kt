package to.telnetor.android.domain.interactors

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The stream screen's session of one blog's live stream (WebSocketStreamInteractor.streamKeeper):
 * it keeps the UI state holder of the blog's current stream and runs the session's blocks one at a
 * time.
 */
class StreamKeeperSession(val blogServerId: String) {
    private val mutex = Mutex()
    private val lock = Any()
    private var cachedStreamPair: Pair<Long, VideoStreamsUiGlobalStateHolder>? = null

    /** Runs [block] in this session; blocks of one session never overlap. */
    suspend fun <R> runInSession(block: suspend () -> R): R = mutex.withLock { block() }

    /**
     * The state holder of the stream with this local id. Only one stream is kept: asking for
     * another one starts it from a fresh state.
     */
    fun getOrCreateStreamState(streamId: Long): VideoStreamsUiGlobalStateHolder = synchronized(lock) {
        val cached = cachedStreamPair
        if (cached != null && cached.first == streamId) {
            cached.second
        } else {
            VideoStreamsUiGlobalStateHolder(streamId, VideoStreamUiGlobalState()).also { cachedStreamPair = streamId to it }
        }
    }
}

package to.telnetor.android.domain.interactors

import api.ApiService
import api.MissingPolicy
import app.cache.entities.Blog
import app.video.FeedVideoStreamCompositeEntity
import app.video.findBlogWithStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.BlogStreamRequest
import model.StreamQuery
import ru.pelraro.toolkit.http.ServerException
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.stream.ProfileChannels
import app.stream.RunnableTask
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.domain.AppEventBus
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Keeps per-blog stream ids and the feed's live streams (load, like). Shared maps are only read or
 * changed under their own lock. The live-stream screen's websocket members are in
 * WebSocketStreamChannels.
 */
class WebSocketStreamInteractor(
    private val authDependencies: StateFlow<*>,
    private val wsChannels: ProfileChannels,
    private val wsInteractor: AppEventBus,
    private val telnetorApi: ApiService,
    val db: AppDatabase,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Holds the current stream id per blog, or null when the blog has none. Iteration must hold
     * the map's lock, as nonNullValues does.
     */
    private val blogSessions: MutableMap<String, MutableStateFlow<String?>> = Collections.synchronizedMap(
        LinkedHashMap<String, MutableStateFlow<String?>>()
    )

    private val eventChannel = MutableSharedFlow<String>()
    val eventFlow = eventChannel.asSharedFlow()

    fun removeStreamFromBlog(blogServerId: String, streamServerId: String) {
        synchronized(blogSessions) {
            // Clears the blog's stream only while it still equals streamServerId, so a newer
            // stream set in between is kept. An unknown blog id changes nothing.
            blogSessions[blogServerId]?.compareAndSet(streamServerId, null)
        }
    }

    val nonNullValues: Map<String, String>
        get() {
            synchronized(blogSessions) {
                // Карта создаётся лениво: если значений нет, возвращается emptyMap()
                val map = lazy(LazyThreadSafetyMode.NONE) { LinkedHashMap<String, String>() }
                for ((key, value) in blogSessions) {
                    val raw = value.value
                    if (raw != null) {
                        map.value[key] = raw
                    }
                }
                // Returns a snapshot copy, so later changes to the flows are not reflected.
                return if (map.isInitialized()) map.value else emptyMap()
            }
        }

    /**
     * Loads the feed's live streams (GET v1/feed/video_stream/, the first 5 allowed ones), stores
     * each stream's blog (fetched by the url of the stream's user) and then the streams as the feed
     * page's streams (RunnableTask kind 19), in one transaction. A stream without a user fails the
     * load.
     */
    suspend fun loadBlogStreams(): Result<Unit> = runCatching {
        val streams = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getVideoStreamFeed(5, null, true) }
            .getOrThrow().data.streams
        val blogResponses = streams.map { it.user!!.blogUrl }.distinct().associateWith { blogUrl ->
            safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlog(blogUrl, emptyMap()) }.getOrThrow()
        }
        db.runInTransaction {
            val blogs = blogResponses.mapValues { (_, response) -> EntityMapper.saveBlog(response, db) }
            RunnableTask(this, streams, blogs, 19).run()
        }
    }

    /**
     * Likes (enabled) or unlikes the stream (POST / DELETE v1/blog/{url}/video_stream/like), then
     * stores its liked flag and like count. A stream or blog not stored locally fails the result.
     */
    suspend fun setPushEnabled(streamServerId: Long, enabled: Boolean): Result<Unit> = runCatching {
        val dao = db.videoStreamDao()
        val stream = dao.findByServerIntId(streamServerId) ?: error("stream $streamServerId not found")
        val blogUrl = dao.findBlogServerIdById(stream._id) ?: error("blog of stream $streamServerId not found")
        if (enabled) {
            safeApiCallUnit(ResponseCheckRefAlt) { telnetorApi.likeVideoStream(blogUrl) }.getOrThrow()
        } else {
            safeApiCallUnit(ResponseCheckRefAlt) { telnetorApi.unlikeVideoStream(blogUrl) }.getOrThrow()
        }
        if (stream.flags.contains(VideoStreamEntity.StreamFlag.LIKED) != enabled) {
            stream.flags.set(VideoStreamEntity.StreamFlag.LIKED, enabled)
            stream.likesCount += if (enabled) 1 else -1
            dao.saveRow(stream)
        }
    }

    private val streamKeepers = LinkedHashMap<String, StreamKeeperSession>()

    /** The stream screen's session of the blog's live stream, one per blog. */
    fun streamKeeper(blogServerId: String): StreamKeeperSession = synchronized(streamKeepers) {
        streamKeepers.getOrPut(blogServerId) { StreamKeeperSession(blogServerId) }
    }

    /** The stored stream with the query's server id, or else with its local id; null when none is stored. */
    suspend fun fetchStream(query: StreamQuery): VideoStreamEntity? = withContext(Dispatchers.IO) {
        val dao = db.videoStreamDao()
        query.streamServerId?.let { dao.findByServerId2(it) } ?: query.localId?.let { dao.findById(it) }
    }

    /** The stored blog with this server id, its stream, owner and the stream's level (null without a stored stream). */
    fun findBlogWithStream(blogServerId: String): FeedVideoStreamCompositeEntity? = findBlogWithStream(db, blogServerId)

    /**
     * Loads the blog's live stream (GET v1/blog/{url}/video_stream; the blog itself first when it is
     * not stored) and stores it. A 204 answer means the blog has no stream: with
     * MissingPolicy.DELETE the stored stream is removed, and the result is null. Without [force] a
     * stored stream is returned without a request.
     */
    suspend fun refreshStream(request: BlogStreamRequest, policy: MissingPolicy, force: Boolean): Result<VideoStreamEntity?> =
        runCatching {
            val blogUrl = request.blogServerId
            val stored = withContext(Dispatchers.IO) { db.videoStreamDao().getById(blogUrl) }
            if (!force && stored != null) return@runCatching stored
            val blog = withContext(Dispatchers.IO) { db.blogDao().findBlogByServerId(blogUrl) }
                ?: safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlog(blogUrl, emptyMap()) }.getOrThrow().let { response ->
                    withContext(Dispatchers.IO) { db.runInTransaction<Blog> { EntityMapper.saveBlog(response, db) } }
                }
            val response = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getVideoStream(blogUrl) }
                .getOrElse { e -> if (e is ServerException && e.code == 204) null else throw e }
            withContext(Dispatchers.IO) {
                db.runInTransaction<VideoStreamEntity?> {
                    if (response != null) {
                        EntityMapper.saveVideoStream(db, blog, response, null)
                    } else {
                        when (policy) {
                            MissingPolicy.DELETE -> db.videoStreamDao().getById(blogUrl)?.let { db.videoStreamDao().deleteRow(it) }
                        }
                        null
                    }
                }
            }
        }
}

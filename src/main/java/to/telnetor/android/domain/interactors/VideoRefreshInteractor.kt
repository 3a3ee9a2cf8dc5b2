package to.telnetor.android.domain.interactors

import android.util.Log
import api.ApiService as TelnetorApi
import holders.PersistentMapHolder
import kotlinx.coroutines.CompletableDeferred
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.work.TaskCallable
import app.pririnex.log.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.LocalPositionAction
import app.media2.MediaType2
import app.common.state.WithResultTask
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PostResponse
import transaction.TransactionCallable

@Suppress("CheckResult")
class VideoRefreshInteractor constructor(
	private val postUnitPositionInteractor: PostUnitPositionInteractor, private val telnetorApi: TelnetorApi, private val db: AppDatabase, private val coroutineScope: CoroutineScope
) {

	private val state = MutableStateFlow<VideoRefreshState?>(null)
	val stateFlow = state.asStateFlow()

	private val requestCache = PersistentMapHolder<String, WithResultTask>(11)

	// Single-threaded dispatcher for position updates
	private val dispatcher = Dispatchers.IO.limitedParallelism(1)

	/**
	 * Position writes run on the single-threaded dispatcher, so updateLocalPositions and setLocalPosition
	 * calls for any post unit never overlap.
	 */
	fun updatePositions(postUnitId: String, positions: List<*>, localPosAction: LocalPositionAction) {
		coroutineScope.launch(dispatcher) {
			postUnitPositionInteractor.updateLocalPositions(postUnitId, positions, localPosAction)
		}
	}

	/**
	 * Returns null when a load for this mediaId is still active or the scope is no longer active,
	 * so callers must treat null as "nothing new started".
	 */
	fun startLoad(mediaId: String, callbackError: () -> Unit, callback: (VideoFileEntity?) -> Unit): WithResultTask? {
		// The check and the insert share one lock, so two concurrent calls for the same mediaId
		// cannot both start a job.
		synchronized(requestCache) {
			val existTaskHolder = requestCache.map[mediaId]
			if ((existTaskHolder != null && existTaskHolder.job?.isActive == true).not() && coroutineScope.isActive) {
				val result = CompletableDeferred<Any?>()
				val job = coroutineScope.async(Dispatchers.IO) {
					loadCoroutine(callbackError, result, mediaId, callback)
				}
				val withResult = WithResultTask(result, job)
				// The map is replaced rather than changed in place, so values is re-read
				// afterwards to stay consistent with it.
				requestCache.map = requestCache.map.put(mediaId, withResult)
				requestCache.values = requestCache.map.values
				// Registered only after the entry is cached; if the job has already finished,
				// invokeOnCompletion runs the handler immediately.
				job.invokeOnCompletion(TaskCallable(result, this, withResult, mediaId, 18))
				return withResult
			}
		}
		return null
	}

	private suspend fun refreshFromBlog(blogId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		// A network failure is thrown here, before any database transaction is opened.
		val satelliteBlog: BlogResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlog(blogId, emptyMap()) }.getOrThrow()
		return db.runInTransaction(TransactionCallable(satelliteBlog, this, videoFileEntity, 5)) as PostUnit?
	}

	private suspend fun refreshFromMessage(messageId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		val messageResponse: MessageResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getMessage(messageId) }.getOrThrow()
		return db.runInTransaction(TransactionCallable(this, messageResponse, videoFileEntity, 4)) as PostUnit?
	}

	private suspend fun refreshFromPost(postId: String, blogId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		val postResponse: PostResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getPost(blogId, postId, null, null, null, emptyMap()) }.getOrThrow()
		return db.runInTransaction(FindPostUnitCallable(this, blogId, postResponse, videoFileEntity)) as PostUnit?
	}

	/**
	 * Source priority is message, then post, then blog; the first non-null id wins and the others
	 * are ignored. A missing local row or server id throws IllegalStateException.
	 */
	suspend fun refreshVideo(videoFileEntity: VideoFileEntity): PostUnit? {
		videoFileEntity.messageId?.let { entityMessageId ->
			val message = db.messageDao().queryById(entityMessageId) ?: throw IllegalStateException("message $entityMessageId not found")
			return refreshFromMessage(message.serverId ?: throw IllegalStateException("refresh video inside message fail - entity ${message._id} message server id null"), videoFileEntity)
		}
		videoFileEntity.postId?.let { entityPostId ->
			val post = db.postDao().queryById(entityPostId) ?: throw IllegalStateException("refresh video inside post fail - post $entityPostId not found")
			return refreshFromPost(post.serverId ?: throw IllegalStateException("refresh video inside post fail - entity ${post._id} post server id null"), post.blogServerId ?: throw IllegalStateException("refresh video inside post fail - entity ${post._id} blog server id null"), videoFileEntity)
		}
		videoFileEntity.blogId?.let { entityBlogId ->
			val blog = db.blogDao().queryById(entityBlogId) ?: throw IllegalStateException("refresh video inside blog fail - blog $entityBlogId not found")
			return refreshFromBlog(blog.serverId ?: throw IllegalStateException("refresh video inside blog fail - entity ${blog._id} blog server id null"), videoFileEntity)
		}
		// Reached only when none of the three ids is set; the error is logged and reported before
		// it is thrown.
		val msg = "do not know how to refresh video for ${videoFileEntity.serverId}"
		Log.println(Log.ERROR, "VideoInteractor", msg)
		val ex = IllegalStateException(msg)
		CrashReporter.report(ex)
		throw ex
	}

	fun deleteUnits(units: List<PostUnit>) {
		// An empty list skips opening a transaction.
		if (units.isNotEmpty()) {
			db.runInTransaction(UnitsTransactionRunnable(units, 1, this))
		}
	}

	fun setLocalPosition(postUnitId: String, timeStart: Long) {
		coroutineScope.launch(dispatcher) {
			postUnitPositionInteractor.setLocalPosition(postUnitId, timeStart)
		}
	}

	companion object {

		val defaultMediaType = MediaType2.VIDEO
	}
}

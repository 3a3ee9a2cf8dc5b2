/*
 * Re-fetches the message, post or blog that holds a video, stores the response, and forwards
 * playback-position writes to PostUnitPositionInteractor. refreshVideo picks the parent from the
 * VideoFileEntity's local ids and resolves its server id through the database. The matching
 * private helper loads the server response and runs a database transaction whose result is
 * returned as PostUnit or null. Position writes are launched on coroutineScope with the
 * one-at-a-time dispatcher, so callers return before the write happens.
 */
package to.telnetor.android.domain.interactors

import android.util.Log
import api.ApiService
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.pririnex.log.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import player.UnitPlayer
import model.LocalPositionAction
import app.media2.PostUnitType
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.data.db.entities.VideoFileEntity
import to.telnetor.android.data.network.models.BlogResponse
import to.telnetor.android.data.network.models.MessageResponse
import to.telnetor.android.data.network.models.PostResponse
import transaction.TransactionCallable
import app.cache.entities.Post
import entity.ServerEntity

@Suppress("CheckResult")
class VideoRefreshInteractor constructor(
	private val postUnitPositionInteractor: PostUnitPositionInteractor, private val telnetorApi: ApiService, val db: AppDatabase, private val coroutineScope: CoroutineScope
) {

	// Single-threaded dispatcher for position updates
	private val dispatcher = Dispatchers.IO.limitedParallelism(1)

	/** The player showing a video unit now (the stream screen's player sets it while it plays), or null. */
	val currentPlayer = MutableStateFlow<UnitPlayer?>(null)

	/**
	 * Position writes run on the single-threaded dispatcher, so updateLocalPositions and setLocalPosition
	 * calls for any post unit never overlap.
	 */
	fun updatePositions(postUnitId: String, positions: List<*>, localPosAction: LocalPositionAction) {
		// Fire and forget: errors or cancellation of this write are not seen by the caller.
		coroutineScope.launch(dispatcher) {
			postUnitPositionInteractor.updateLocalPositions(postUnitId, positions, localPosAction)
		}
	}

	private suspend fun refreshFromBlog(blogId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		// getOrThrow turns any failed call into an exception thrown to refreshVideo's caller,
		// before the transaction runs.
		val satelliteBlog: BlogResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getBlog(blogId, emptyMap()) }.getOrThrow()
		// The transaction's result is cast to PostUnit?, so a null result reaches the caller as
		// null.
		return db.runInTransaction(TransactionCallable(satelliteBlog, this, videoFileEntity, 5)) as PostUnit?
	}

	private suspend fun refreshFromMessage(messageId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		val messageResponse: MessageResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getMessage(messageId) }.getOrThrow()
		return db.runInTransaction(TransactionCallable(this, messageResponse, videoFileEntity, 4)) as PostUnit?
	}

	private suspend fun refreshFromPost(postId: String, blogId: String, videoFileEntity: VideoFileEntity): PostUnit? {
		val postResponse: PostResponse = safeApiCall(ResponseCheckRefAlt) { telnetorApi.getPost(blogId, postId, null, null, null, emptyMap()) }.getOrThrow()
		// A post lookup needs both the post's and its blog's server ids, which refreshVideo
		// supplies.
		return db.runInTransaction(FindPostUnitCallable(this, blogId, postResponse, videoFileEntity)) as PostUnit?
	}

	suspend fun refreshVideo(videoFileEntity: VideoFileEntity): PostUnit? {
		// Order decides the source: messageId wins over postId, and postId over blogId. An entity
		// with both messageId and postId is refreshed through the message only. A missing local
		// row or a null server id throws IllegalStateException instead of returning null.
		videoFileEntity.messageId?.let { entityMessageId ->
			val message = db.messageDao().queryById(entityMessageId) as ServerEntity? ?: throw IllegalStateException("message $entityMessageId not found")
			return refreshFromMessage(message.serverId ?: throw IllegalStateException("refresh video inside message fail - entity ${message._id} message server id null"), videoFileEntity)
		}
		videoFileEntity.postId?.let { entityPostId ->
			val post = db.postDao().queryById(entityPostId) as Post? ?: throw IllegalStateException("refresh video inside post fail - post $entityPostId not found")
			return refreshFromPost(post.serverId ?: throw IllegalStateException("refresh video inside post fail - entity ${post._id} post server id null"), post.blogServerId ?: throw IllegalStateException("refresh video inside post fail - entity ${post._id} blog server id null"), videoFileEntity)
		}
		videoFileEntity.blogId?.let { entityBlogId ->
			val blog = db.blogDao().queryById(entityBlogId) as ServerEntity? ?: throw IllegalStateException("refresh video inside blog fail - blog $entityBlogId not found")
			return refreshFromBlog(blog.serverId ?: throw IllegalStateException("refresh video inside blog fail - entity ${blog._id} blog server id null"), videoFileEntity)
		}
		// With no parent id set, the failure is logged, sent to CrashReporter and thrown, so it is
		// both recorded and seen by the caller.
		val msg = "do not know how to refresh video for ${videoFileEntity.serverId}"
		Log.println(Log.ERROR, "VideoInteractor", msg)
		val ex = IllegalStateException(msg)
		CrashReporter.report(ex)
		throw ex
	}

	fun setLocalPosition(postUnitId: String, timeStart: Long) {
		// Shares the dispatcher with updatePositions, so a set and an update for the same post
		// unit run one after another, in launch order.
		coroutineScope.launch(dispatcher) {
			postUnitPositionInteractor.setLocalPosition(postUnitId, timeStart)
		}
	}

	companion object {

		/**
		 * Exposed on the companion, so it is readable without an instance.
		 */
		val defaultMediaType = PostUnitType.VIDEO
	}
}

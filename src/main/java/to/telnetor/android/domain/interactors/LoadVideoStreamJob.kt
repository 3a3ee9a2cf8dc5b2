/*
 * Fetches one blog's video stream, saves it in a transaction and dispatches any action produced
 * while saving. It then unsubscribes from the stream id that was cached before the fetch. Each
 * step runs inside runCatching, so thrown errors become a failed Result.
 */
package to.telnetor.android.domain.interactors

import app.blog.model.ActionType
import actions.UserAction
import apicall.DefaultCallPolicy
import apicall.ScopedCallPolicy
import apicall.runApiCall
import apicall.runApiCallIn
import dispatch.ActionDispatcher
import errors.ApiException
import kotlinx.coroutines.CoroutineScope
import app.cache.entities.SyncableEntity
import to.telnetor.android.data.db.entities.VideoStreamEntity
import to.telnetor.android.data.network.models.VideoStreamResponse

/**
 * Loads a video stream of a blog from api and stores it.
 * This coroutine returns errors inside a Result.
 */
internal class LoadVideoStreamJob(
    private val interactor: WebSocketStreamInteractor,
    private val blogId: SyncableEntity.Identity,
    private val user: ActionType,
    private val cacheEnabled: Boolean
) {

    /**
     * A 204 response of the server is stored as a missing stream.
     * Any other failure is returned as error.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<VideoStreamEntity?> {
        return runCatching {
            // A blog without a server id throws IllegalStateException here, which ends the job
            // before any request is made.
            val blogServerId = checkNotNull(interactor.blogRepository.findServerId(blogId)) {
                "failed to resolve blog server id $blogId"
            }

            // The id is read while synchronized on streamsCache and is null when this server id
            // has no entry.
            val cachedStreamId = synchronized(interactor.streamsCache) {
                val cachedContainerWrapper = interactor.streamsCache[blogServerId]
                cachedContainerWrapper?.value
            }

            val blogEntity = interactor.blogRepository.getBlog(blogId).getOrThrow()

            val fetchStream: suspend () -> VideoStreamResponse = {
                interactor.requestVideoStream(blogServerId)
            }
            // With caching disabled the call runs in the given scope under ScopedCallPolicy;
            // otherwise DefaultCallPolicy is used.
            val remoteResult = when (cacheEnabled) {
                false -> {
                    runApiCallIn(scope, ScopedCallPolicy) { fetchStream() }
                }
                true -> {
                    runApiCall(DefaultCallPolicy) { fetchStream() }
                }
            }
            // Any other error, including ones that are not ApiException, is rethrown and ends the
            // job.
            val remoteResponse = remoteResult.getOrElse { error ->
                // 204 means the blog has no stream
                if (error is ApiException && error.code == 204) null else throw error
            }

            // The callback only records the action. It is dispatched after the transaction
            // returns, so it never runs inside the transaction and is skipped if the transaction
            // throws.
            var pendingAction: UserAction? = null
            val entity = interactor.db.runInTransaction {
                interactor.saveVideoStream(blogEntity._id, remoteResponse, user, blogId, scope) { pendingAction = it }
            }
            pendingAction?.let { ActionDispatcher.getInstance().dispatch(it) }

            if (cachedStreamId != null) {
                // unsubscribe at the end
                interactor.unsubscribeFromBlog(blogServerId, cachedStreamId)
            }

            entity
        }
    }
}

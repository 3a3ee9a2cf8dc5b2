/*
 * Sends a new or edited comment, and on success refreshes stored comments only if the job state
 * still equals the Sending value it started from, moving it to Idle. A new top-level comment
 * reloads the root page, a reply reloads its parent's replies, and an edit enqueues one update
 * task. Failures set Cancelled or Error through the same compare-and-set, so a replaced job is
 * left alone.
 */
package app.comments

import app.blog.model.AddNew
import model.Cancelled
import app.blog.model.Edit
import app.blog.model.Error
import model.Idle
import app.blog.model.Sending
import app.media.dispatch.MediaDispatchTask
import app.model.enums.CommentOrder
import app.report.ui.PrivacyScreenKt
import app.stream.DbUpdateTask
import app.stream.RunnableTask
import to.telnetor.android.data.network.models.PostCommentResponse
import java.util.concurrent.CancellationException

/**
 * state must match the value stored in the job state when sending began, since it is the
 * compare-and-set expectation.
 */
class PostCommentUpdateLambda(
    private val action: PrivacyScreenKt,
    private val repository: CommentsRepository,
    private val state: Sending,
) {
    private suspend fun handleResponse(response: PostCommentResponse) {
        val store = repository.getCommentsStore()
        // The local copy lets each branch smart-cast action.
        when (val action = action) {
            is AddNew -> {
                val parentId = action.parentCommentServerId
                if (parentId == null) {
                    // New top-level comment: reload the top page around it
                    val callback = FirstFrameListener(repository, response, null, 0)
                    // Limit follows stored root count capped at 20: 0 gives 20, 7 gives 7, 35
                    // gives 20. onDone runs pending loads before enqueueing the merge, then calls
                    // the callback.
                    repository.runSafely(block = {
                        val newPostPageSize = store.countRootComments()
                        repository.replyUpdater.load(
                            TopLevelRequest(
                                limit = if (newPostPageSize == 0) 20 else newPostPageSize.coerceAtMost(20),
                                order = CommentOrder.TOP,
                                offsetCommentServerId = response.intId
                            )
                        )
                    }, onDone = { topPageResponse ->
                        repository.runPendingLoads()
                        store.database.enqueue(RunnableTask(store, topPageResponse, response, 0))
                        callback.invoke()
                    }, onError = null)
                } else {
                    // Reply: reload the parent's replies around the new one
                    val callback = FirstFrameListener(repository, response, null, 1)
                    // An unknown parent returns from the whole handler, so the callback made above
                    // is never invoked.
                    val parentLocalId = store.findCommentEntry(parentId)?.localId ?: return
                    // Limit from stored replies: 0 or less gives 1, 5 gives 5, 40 gives 20.
                    repository.runSafely(block = {
                        val replies = store.database.postCommentDao().countReplies(
                            postServerId = store.getPostServerId(),
                            parentId = parentLocalId
                        )
                        repository.replyUpdater.load(
                            RepliesRequest(
                                commentLocalId = parentLocalId,
                                limit = if (replies <= 0) 1 else replies.coerceAtMost(20),
                                order = CommentOrder.TOP,
                                offsetCommentServerId = response.intId
                            )
                        )
                    }, onDone = { topPageResponse ->
                        repository.runPendingLoads()
                        store.database.enqueue(DbUpdateTask(store, parentId, topPageResponse, response, 1))
                        callback.invoke()
                    }, onError = null)
                }
            }

            is Edit -> {
                // Edits reload no page; the response goes straight to the queue.
                store.database.enqueue(MediaDispatchTask(store, 25, response))
            }
        }
    }

    suspend operator fun invoke() {
        // Exhaustive over AddNew and Edit.
        val result = when (action) {
            is AddNew -> repository.sendComment(action)
            is Edit -> repository.updateComment(action)
        }
        // If the state changed meanwhile, the response is dropped without refreshing.
        result.onSuccess { result ->
            if (repository.getCurrentJobState().compareAndSet(
                    expect = state,
                    update = state.withState(state = Idle)
                )
            ) {
                handleResponse(result)
            }
        }.onFailure { error ->
            repository.getCurrentJobState().compareAndSet(
                expect = state,
                update = state.withState(
                    when (error) {
                        is CancellationException -> Cancelled
                        else -> Error(error)
                    }
                )
            )
        }
    }
}

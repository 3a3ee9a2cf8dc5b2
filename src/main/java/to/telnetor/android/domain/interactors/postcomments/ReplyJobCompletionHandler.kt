/*
 * Acts as the completion callback for a reply-loading job, matching the (Throwable?) -> Unit
 * shape. Because the throwable is never checked, it behaves the same on success, failure or
 * cancellation. It removes the job from the manager's task map and clears that reply's loading
 * edge in the interactor's extra state.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.Job
import model.ReplyId
import to.telnetor.android.domain.interactors.postcomments.PostCommentsListInteractor.ListEdge
import to.telnetor.android.domain.interactors.postcomments.PostCommentsListInteractor.RepliesLoadTasksManager
import to.telnetor.android.utils.ReplyListUtils

internal class ReplyJobCompletionHandler(
    private val manager: RepliesLoadTasksManager,
    private val replyId: ReplyId,
    private val job: Job,
    private val interactor: PostCommentsListInteractor,
    private val listEdge: ListEdge
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Locking on the manager makes the removal and the state update one step for any other
        // code that synchronizes on the same manager.
        synchronized(manager) {
            // remove(key, value) only succeeds while this exact job is still registered, so a
            // newer job for the same reply keeps both its entry and its loading marker.
            if (manager.tasks.remove(replyId, job)) {
                val stateFlow = interactor.extraStateFlow
                val state = stateFlow.value
                stateFlow.value = state.copy(
                    repliesLoadServerIds = ReplyListUtils.withoutLoadingEdge(state.repliesLoadServerIds, replyId.serverId, listEdge)
                )
            }
        }
    }
}

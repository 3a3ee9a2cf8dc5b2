/*
 * Runs the complaint request through simpleCall in the given scope, emits an empty event on
 * bottomPageRequests when it succeeds, and passes any failure to handleError.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.interactors.postcomments.PostCommentsListInteractor.CommentsEvent
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.complainCommentTask(scope: CoroutineScope, commentServerId: String) {
    // The request is wrapped as a suspend lambda because simpleCall is called on that function
    // type.
    val complainRequest: suspend CoroutineScope.() -> Unit = { complainCommentRemoteTask(commentServerId) }

    complainRequest
        .simpleCall(scope = scope)
        .onSuccess { bottomPageRequests.emit(CommentsEvent.Empty) }
        .onFailure { handleError(it) }
}

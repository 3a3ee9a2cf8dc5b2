/*
 * Sends a new or edited comment through sendCreate or sendUpdate and writes the outcome into
 * sendState. Every write is a compareAndSet against thisSending, so a send that has been replaced
 * by a newer one changes neither the status nor the comment list. For a new comment, markSent is
 * run only after the matching comment page has been reloaded and merged.
 */
package to.telnetor.android.domain.interactors.postcomments

import sending.CommentParams
import sending.SendingState
import java.util.concurrent.CancellationException

internal suspend fun PostCommentsListInteractor.trySend(
    update: CommentParams,
    thisSending: SendingState<CommentParams>,
) = when (update) {
    is CommentParams.NewCommentParams -> sendCreate(update)
    is CommentParams.EditCommentParams -> sendUpdate(update)
}
    .onSuccess { response ->
        // результат применяем, только если эта отправка всё ещё текущая
        if (sendState.compareAndSet(thisSending, thisSending.copy(status = SendingState.Status.Sent))) {
            if (update is CommentParams.NewCommentParams) {
                val replyToId = update.parentCommentServerId
                // A new comment with no parent server id is a root comment. A reply instead
                // reloads its parent's reply page.
                if (replyToId == null) {
                    updateAfterAddNewNonReply(response) { markSent(response) }
                } else {
                    updateAfterAddNewReply(replyToId, response) { markSent(response) }
                }
            } else if (update is CommentParams.EditCommentParams) {
                // An edit triggers no page reload. The server response goes straight to
                // contentHelper.
                contentHelper.restoreComment(response)
            }
        }
    }
    .onFailure { e ->
        sendState.compareAndSet(thisSending, if (e is CancellationException) {
            thisSending.copy(status = SendingState.Status.Cancelled)
        } else {
            thisSending.copy(status = SendingState.Status.Failed(e))
        })
    }

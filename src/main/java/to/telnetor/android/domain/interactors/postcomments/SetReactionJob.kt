/*
 * Sends a reaction for one comment; only when that call reports success is the stored reaction
 * updated inside a database transaction, and any exception goes to handleError.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.domain.models.ReactionType
import kotlin.coroutines.coroutineContext

internal suspend fun PostCommentsListInteractor.setReactionJob(
    commentServerId: String,
    reaction: ReactionType
) {
    setReactionRemote(commentServerId, reaction).run {
        if (isSuccess) {
            db.runInTransaction(LocalReactionUpdate(coroutineContext, this@setReactionJob, commentServerId, reaction))
        }
        exceptionOrNull()?.let { handleError(it) }
    }
}

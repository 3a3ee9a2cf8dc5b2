/*
 * Carries out a reaction toggle for one comment. The local change is committed in its own
 * transaction before the network call, so the row shows the new state while the request runs, and
 * a second transaction reverts it only on failure.
 */
package app.comments

import app.network.call.ResponseCheckRefAlt
import concurrency.runCatchingIn
import to.telnetor.android.domain.models.ReactionType

// Updates the local row, sends the request, then restores the previous reaction if the request
// fails. An unknown stored reaction is treated as absent.
internal class ReactionUpdater(
    private val current: ReactionType?,
    private val target: ReactionType,
    private val viewModel: PostCommentsViewModel,
    private val commentId: String,
    private val clearMirror: Boolean,
) {
    suspend fun update() {
        // When current equals target, the reaction is removed; a null current, or any other one,
        // means setting target, and a current of unknown is never treated as a removal.
        val remove = current != ReactionType.unknown && current == target
        val repository = viewModel.database.postCommentDao()
        val previous = viewModel.database.runInTransaction(
            ReactionToggleCallable(repository, commentId, remove, target, clearMirror),
        )
        val request = ReactionRequestSender(remove, commentId, target)
        viewModel.runCatchingIn(ResponseCheckRefAlt.instance) { request.send(it) }
            .onFailure { error ->
                if (previous != null) {
                    viewModel.database.runInTransaction(
                        ReactionRollbackTask(repository, commentId, remove, target, previous, clearMirror),
                    )
                }
                viewModel.handleError(error)
            }
    }
}

/*
 * Sends one reaction request for a comment under the view model's post: removeCommentReaction when
 * remove is set, otherwise setCommentReaction with the reaction's lowercased enum name, returning
 * what that call returns.
 */
package app.comments

import to.telnetor.android.domain.models.ReactionType

internal class ReactionRequestSender(
    private val remove: Boolean,
    private val commentId: String,
    private val reaction: ReactionType,
) {
    suspend fun send(viewModel: PostCommentsViewModel) = if (remove) {
        viewModel.api.removeCommentReaction(viewModel.postId, viewModel.postServerId, commentId)
    } else {
        viewModel.api.setCommentReaction(viewModel.postId, viewModel.postServerId, commentId, reaction.name.lowercase())
    }
}

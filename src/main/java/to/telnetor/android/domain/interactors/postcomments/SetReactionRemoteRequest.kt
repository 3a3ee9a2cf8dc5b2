/*
 * Picks the API call for a reaction change on one comment: a non-null reaction is set, while null
 * removes the current reaction.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.domain.models.ReactionType

private suspend fun PostCommentsListInteractor.setReactionRemoteRequest(
    commentServerId: String,
    reaction: ReactionType?
) = reaction?.run {
    // The reaction's constant name is sent in lowercase as the reaction value.
    return@run api.setCommentReaction(
        blogSlug = postSlug,
        postServerId = postServerId,
        commentServerId = commentServerId,
        reaction = name.lowercase()
    )
} ?: api.removeCommentReaction(
    blogSlug = postSlug,
    postServerId = postServerId,
    commentServerId = commentServerId
)

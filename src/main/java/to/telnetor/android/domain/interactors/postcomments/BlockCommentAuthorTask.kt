/*
 * Blocks a comment author by saving their id as blocked, resetting the loader's blocked ids and
 * deleting their comments, with any failure passed to handleError.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.CommentAuthor

internal suspend fun PostCommentsListInteractor.blockCommentAuthorTask(commentAuthor: CommentAuthor) {
    cancelAllPageLoading()
    runCatching {
        db.blockedUsersDao().addBlockedUser(commentAuthor._id)
        loader.resetBlockedUserIds()
        deleteAuthorComments(commentAuthor)
    }.onFailure { handleError(it) }
}

package to.telnetor.android.domain.interactors.postcomments

import commentlist.ListItem

// delete

internal suspend fun PostCommentsListInteractor.deleteCommentRemote(
    comment: ListItem.Comment
) = api.deleteComment(getPostSlug(), getPostServerId(), comment.comment.serverId!!)

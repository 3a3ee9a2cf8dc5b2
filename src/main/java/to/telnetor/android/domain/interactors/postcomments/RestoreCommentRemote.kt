package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

// restore

internal suspend fun PostCommentsListInteractor.restoreCommentRemote(
    commentServerId: String
): PostCommentResponse = api.restoreComment(getPostSlug(), getPostServerId(), commentServerId)

/*
 * Stores a fetched top page through the content helper's transaction. When that returns a new top
 * page entity, its server id is emitted as a NewTopPageAdded event.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

private suspend fun PostCommentsListInteractor.mergeTopPage(
    topCommentServerId: Long,
    topPageResponse: PostCommentResponse.Container,
) {
    val newTopPageEntity =
        contentHelper.runTopPageTransaction(topCommentServerId, topPageResponse)

    // No event is emitted when the transaction returns null.
    newTopPageEntity?.let {
        bottomPageRequests.emit(PostCommentsListInteractor.CommentsEvent.NewTopPageAdded(it.serverId))
    }
}

/*
 * Saves a top reply page through contentHelper.handleTopReplyPageResponse. When that call returns
 * an added entity, it emits a NewTopPageAdded event with the entity's id on bottomPageRequests.
 */
package to.telnetor.android.domain.interactors.postcomments

import comments.ReplyId

import to.telnetor.android.data.network.models.PostCommentResponse

internal class PostCommentsListInteractorReplyTopPageSave(
    private val interactor: PostCommentsListInteractor,
    private val expectedTopReplyId: ReplyId,
) {
    suspend operator fun invoke(result: PostCommentResponse.Container) {
        // On a null result the method returns without emitting anything.
        val addedEntity = interactor.contentHelper.handleTopReplyPageResponse(expectedTopReplyId, result)
        // Report the comment that starts the newly added top page
        if (addedEntity != null) {
            interactor.bottomPageRequests.emit(PostCommentsListInteractor.CommentsEvent.NewTopPageAdded(addedEntity.id))
        }
    }
}

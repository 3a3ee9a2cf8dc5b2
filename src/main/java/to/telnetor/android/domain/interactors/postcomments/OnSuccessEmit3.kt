/*
 * Sends a NewCommentAdded event for the response's intId to bottomPageRequests, and may suspend
 * while the event is taken by the flow.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

internal class OnSuccessEmit3(
    private val interactor: PostCommentsListInteractor,
    private val response: PostCommentResponse
) : suspend () -> Unit {

    override suspend fun invoke() {
        interactor.bottomPageRequests.emit(
            PostCommentsListInteractor.UiEvent.NewCommentAdded(response.intId)
        )
    }
}

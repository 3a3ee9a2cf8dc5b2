/*
 * Like-button handler that records a like UI event with the post analytics data and then asks the
 * app-wide like interactor to set the like state.
 */
package to.telnetor.android.ui.post.screens

import i6.AppContainer
import om.PostScreenStateData
import ll.PostAnalytics
import to.telnetor.android.analytics.models.UIType

internal class PostContentExceptComments6(
    private val postAnalytics: PostAnalytics,
    private val postViewState: PostScreenStateData
) : Function0<Unit> {
    override fun invoke() {
        PostAnalytics.trackUiEvent(
            postAnalytics.tracker, UIType.like, postAnalytics.screen, postAnalytics.blogName, postAnalytics.postId
        )
        // The new value is the negation of the like state captured when this handler was built,
        // not a value read again at tap time.
        AppContainer.getInstance().getAppHolder().likeInteractor.setLiked(
            isLiked = !postViewState.likes.isLiked,
            postId = postViewState.postId,
            postUrl = postViewState.postUrl
        )
    }
}

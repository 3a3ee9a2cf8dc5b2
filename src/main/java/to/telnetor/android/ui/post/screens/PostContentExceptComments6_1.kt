/*
 * Share handler that records a share UI event with the post analytics data and then opens sharing
 * for the post's id and URL through sharePostMenuItemClick.
 */
package to.telnetor.android.ui.post.screens

import android.content.Context
import ll.PostAnalytics
import om.PostScreenStateData
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.utils.sharePostMenuItemClick

internal class PostContentExceptComments6_1(
    private val postAnalytics: PostAnalytics,
    private val context: Context,
    private val postViewState: PostScreenStateData
) : Function0<Unit> {
    override fun invoke() {
        // Tracking runs before the share call, so the event is recorded even if sharing throws.
        PostAnalytics.trackUiEvent(
            postAnalytics.tracker, UIType.share, postAnalytics.screen, postAnalytics.blogName, postAnalytics.postId
        )
        sharePostMenuItemClick(context, postViewState.postId, postViewState.postUrl)
    }
}

/*
 * Handles a post click: logs it through postAnalytics first, then sends the item's postId to
 * onClickPost.
 */
package to.telnetor.android.ui.components.feed

import analytics.PostAnalytics

internal class FeedPostClickAction internal constructor(private val onClickPost: (Long) -> Unit, private val postAnalytics: PostAnalytics, private val viewState: FeedItem) : () -> Unit {
    override fun invoke() {
        postAnalytics.logPostClick()
        onClickPost(viewState.postId)
        
        return
    }
}

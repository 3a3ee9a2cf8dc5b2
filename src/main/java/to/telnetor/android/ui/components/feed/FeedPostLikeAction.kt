package to.telnetor.android.ui.components.feed

import analytics.PostAnalytics
import container.AppContainer
import to.telnetor.android.analytics.models.UIType

internal class FeedPostLikeAction internal constructor(private val postAnalytics: PostAnalytics, private val viewState: FeedItem) : () -> Unit {
    override fun invoke() {
        val analytics = postAnalytics
        val uiType = UIType.like
        val screen = analytics.screen
        PostAnalytics.track(screen, uiType, analytics.postId, analytics.blogId, analytics.position)
        // Sends the opposite of the current like state. Throws if the post has no serverId,
        // after tracking has already run.
        AppContainer.instance().appHolder().likeInteractor.setLiked(!viewState.footer.isLiked, viewState.blog.url, viewState.post.post.serverId!!)
        
        return
    }
}

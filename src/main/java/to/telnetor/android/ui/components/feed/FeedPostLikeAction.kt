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
        // Sends the opposite of the current like state. Throws if blogUrl or serverId is null,
        // after tracking has already run.
        AppContainer.instance().appHolder().likeInteractor.setLiked(!viewState.likeState.isLiked, viewState.postData.post.blogUrl!!, viewState.postData.post.serverId!!)
        
        return
    }
}

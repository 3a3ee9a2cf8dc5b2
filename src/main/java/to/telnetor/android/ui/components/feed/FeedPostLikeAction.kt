package to.telnetor.android.ui.components.feed

import analytics.PostAnalytics
import app.ui.helpers.AppHelpers
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.domain.models.ReactionType

internal class FeedPostLikeAction internal constructor(private val postAnalytics: PostAnalytics, private val viewState: FeedItem) : () -> Unit {
    override fun invoke() {
        val analytics = postAnalytics
        val uiType = UIType.like
        val screen = analytics.screen
        PostAnalytics.track(screen, uiType, analytics.postId, analytics.blogId, analytics.position)
        // Sends the opposite of the current like state: a like is the heart reaction, and picking
        // the heart already set takes it back. Throws if the post has no serverId, after tracking
        // has already run.
        val heart = ReactionType.heart
        val current = if (viewState.footer.isLiked) heart else ReactionType.unknown
        AppHelpers.getAppHolder().reactionsInteractor.updateReaction(viewState.post.post.serverId!!, viewState.blog.url, current, heart)
        
        return
    }
}

package to.telnetor.android.ui.components.feed

import analytics.PostAnalytics
import android.content.Context
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.utils.ShareUtils

internal class FeedPostShareAction internal constructor(private val postAnalytics: PostAnalytics, private val context: Context, private val viewState: FeedItem) : () -> Unit {
    override fun invoke() {
        val analytics = postAnalytics
        val uiType = UIType.share
        val screen = analytics.screen
        PostAnalytics.track(screen, uiType, analytics.postId, analytics.blogId, analytics.position)
        // Tracking runs first, so a share is counted even when the post's serverId is null and
        // this call throws.
        ShareUtils.share(context, viewState.blog.url, viewState.post.post.serverId!!)
        
        return
    }
}

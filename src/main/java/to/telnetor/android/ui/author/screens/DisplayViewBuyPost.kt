/*
 * Handles a post's buy action by navigating to a route that appendPostQuery builds from a fixed
 * string and the feed item's post id.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import app.cache.entities.PostIdImpl
import app.navigation.RouteUtils
import to.telnetor.android.ui.components.feed.FeedItem

internal class DisplayViewBuyPost(private val navigation: NavController,
                                  private val item: FeedItem
): () -> Unit {
    /**
     * Only postId is filled in on PostIdImpl, and its other two arguments are null.
     */
    override fun invoke() = navigation.navigate(RouteUtils.appendPostQuery("CyviLia", PostIdImpl(null, item.postId, null)))
}

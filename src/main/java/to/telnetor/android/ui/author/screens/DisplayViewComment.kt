/*
 * Handles a post's comment button. It records a comment-type click through PostAnalytics, then
 * opens the item's post route.
 */
package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.analytics.models.UIType
import app.cache.entities.PostIdImpl
import app.navigation.PostRoutes
import to.telnetor.android.ui.components.feed.FeedItem
import analytics.PostAnalytics

internal class DisplayViewComment(private val postAnalytics: PostAnalytics,
                                  private val item: FeedItem,
                                  private val navigation: NavController
): () -> Unit {
    override fun invoke() {
        // Logging runs before navigate, so the click is recorded before the screen changes.
        postAnalytics.logClick(UIType.comment)
        // Opens the post route with the comment input flagged, unlike a plain post click.
        navigation.navigate(PostRoutes.postRoute(PostIdImpl(null, item.postId, null), inputCommentOnStart = true))
    }
}

package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.entities.PostIdImpl
import to.telnetor.android.navigation.Destinations
import to.telnetor.android.ui.components.feed.FeedItem
import tracking.PostAnalytics

internal class DisplayViewComment(private val postAnalytics: PostAnalytics,
                                  private val item: FeedItem,
                                  private val navigation: NavController
): () -> Unit {
    override fun invoke() {
        // Logging comes first, so the event is recorded even if navigation throws.
        PostAnalytics.logEvent(postAnalytics.logger, UIType.comment, postAnalytics.screen, postAnalytics.blogUrl, postAnalytics.postId)
        // Opens the post route with comments flagged, unlike a plain post click.
        navigation.navigate(Destinations.Post.route(PostIdImpl(item.postId, null, null), shouldOpenComments = true))
    }
}

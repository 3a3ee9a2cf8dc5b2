package to.telnetor.android.ui.author.screens

import androidx.navigation.NavController
import to.telnetor.android.data.db.entities.PostIdImpl
import to.telnetor.android.navigation.Destinations
import to.telnetor.android.ui.components.feed.FeedItem

internal class DisplayViewCyviLia(private val navigation: NavController,
                                  private val item: FeedItem
): () -> Unit {
    /**
     * Reads item.postId at click time; only the id is set and the other PostIdImpl fields stay
     * null.
     */
    override fun invoke() = navigation.navigate(Destinations.postRoute("CyviLia", PostIdImpl(item.postId, null, null)))
}

/*
 * Turns a feed callback value into navigation. Kind 0 treats the value as a level id and opens the
 * BuySubscription route for the blog in blogState. Any other kind treats it as a PostUnit and
 * opens the image viewer over blogState.items.
 */
package app.feed.ui

import androidx.navigation.NavController
import app.media.openPostImageViewer
import app.post2.FeedPostViewState
import to.telnetor.android.data.db.entities.PostUnit

class FeedActionHandler(private val blogState: FeedPostViewState, private val navigator: NavController, private val kind: Int) : (Any?) -> Unit {

    /**
     * This constructor fixes kind to 0, the subscription route.
     */
    constructor(navigator: NavController, blogState: FeedPostViewState) : this(blogState, navigator, 0)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val levelServerId = value as String
                // The !! throws if the blog entity has no serverId yet.
                val blogServerId = blogState.blog.entity.serverId!!
                navigator.navigate("BuySubscription/$blogServerId/$levelServerId")
            }
            1 -> {
                val item = value as PostUnit
                openPostImageViewer(blogState.items, item, navigator)
            }
            else -> {
                val item = value as PostUnit
                openPostImageViewer(blogState.items, item, navigator)
            }
        }
    }
}

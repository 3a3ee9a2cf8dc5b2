package to.telnetor.android.ui.components.feed

import app.cache.entities.Level
import app.post2.Image

/**
 * The teaser of a post the reader has no access to (TeaserPostView): title and text over the
 * image, and, when [showPaymentBlock], the level to subscribe to and the price to buy the post.
 */
data class TeaserPostState(
    val title: String?,
    val text: String?,
    val image: Image?,
    val showPaymentBlock: Boolean,
    val level: Level?,
    val price: String?,
)

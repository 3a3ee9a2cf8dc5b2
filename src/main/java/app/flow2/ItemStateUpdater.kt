/*
 * Publishes one ItemState for the given post into target. A post with a teaser is always active;
 * otherwise activity is the negation of the Boolean that ChannelFactory.firstMatching yields from
 * removed.
 */
package app.flow2

import app.channel.ChannelFactory
import app.channel.MutableValueStream
import app.post2.FeedPostViewState

class ItemStateUpdater(
    private val target: MutableValueStream<ItemState>,
    private val item: FeedPostViewState,
    private val removed: MutableValueStream<Boolean>,
) {
    suspend fun run() {
        val active = if (item.teaser == null) {
            // Suspends on removed; a true result marks the post inactive.
            val withValue = ChannelFactory.firstMatching(removed, EntityDeleteAdapter(2))
            !withValue
        } else {
            true
        }
        target.value = ItemState(item, active)
    }
}

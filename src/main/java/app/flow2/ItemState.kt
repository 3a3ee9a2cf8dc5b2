/*
 * Immutable pair of a feed post and whether it counts as active.
 */
package app.flow2

import app.post2.FeedPostViewState

class ItemState(
    val item: FeedPostViewState,
    val active: Boolean,
)

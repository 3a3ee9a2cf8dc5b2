/*
 * Holds a list of items with its timestamp, position, and paging and refresh flags.
 */
package app.post.coroutines

import app.feed2.KnobAlignment

class PositionedItems(
    val timestamp: Long,
    val items: List<Any?>,
    val position: KnobAlignment,
    val hasNext: Boolean,
    val isRefreshing: Boolean,
)

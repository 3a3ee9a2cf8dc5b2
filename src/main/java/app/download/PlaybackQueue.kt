/*
 * Holds an immutable list of queue items and a tag; toString reports only the item count and tag.
 */
package app.download

import app.video.QueueItem

class PlaybackQueue(
    val items: kotlin.collections.List<QueueItem>,
    val tag: String,
) {
    init {
        items.isEmpty()
    }

    override fun toString(): String = "${super.toString()}(items=${items.size}, tag=$tag)"
}

/*
 * QueueAction that carries the single QueueItem to remove.
 */
package app.audio.queue

import app.video.QueueItem

internal data class RemoveItem(
    val item: QueueItem
) : QueueAction()

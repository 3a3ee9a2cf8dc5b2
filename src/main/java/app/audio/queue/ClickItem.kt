/*
 * QueueAction that carries the single QueueItem that was clicked.
 */
package app.audio.queue

import app.video.QueueItem

internal data class ClickItem(
    val item: QueueItem
) : QueueAction()

/*
 * Audio event carrying the shown item list and the tapped item.
 */
package app.audio2

import app.video.QueueItem

data class ClickItem(
    val items: List<QueueItem?>,
    val clickedItem: QueueItem,
) : AudioEvent()

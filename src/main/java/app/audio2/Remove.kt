/*
 * Audio event carrying the queue item that should be removed.
 */
package app.audio2

import app.video.QueueItem

data class Remove(val item: QueueItem) : AudioEvent()

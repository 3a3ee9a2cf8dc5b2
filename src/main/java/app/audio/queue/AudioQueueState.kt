/*
 * Immutable audio queue screen state: items, screenStatName and subState.
 */
package app.audio.queue

import app.feed2.SubState
import app.video.QueueItem

internal data class AudioQueueState(
    val items: List<QueueItem>,
    val screenStatName: String,
    val subState: SubState
)

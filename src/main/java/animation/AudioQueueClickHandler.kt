/*
 * Adapts one queue item to a one-argument callback for either clicks or swipes and reports each as
 * an AudioQueueEvent to the supplied callback. The two public constructors differ only in
 * parameter order, and that order picks the mode. A click also logs a listen analytics event
 * carrying the cached audio's server id, which may be null, and the live audio's server id.
 */
package animation

import app.analytics.AnalyticsEvents
import app.core.SwipeState
import app.video.QueueItem
import to.telnetor.android.analytics.models.PageType
import to.telnetor.android.analytics.models.UIType
import to.telnetor.android.data.db.entities.PostUnit

// Mode 0 handles a click on a queue item, mode 1 handles a swipe on it.
class AudioQueueClickHandler private constructor(
    private val mode: Int,
    event: QueueItem,
    callback: (AudioQueueEvent) -> Unit,
) : (Any?) -> Any {
    private val callback: (AudioQueueEvent) -> Unit = callback
    private val event: QueueItem = event

    constructor(event: QueueItem, callback: (AudioQueueEvent) -> Unit) : this(0, event, callback)

    constructor(callback: (AudioQueueEvent) -> Unit, event: QueueItem) : this(1, event, callback)

    public override fun invoke(action: Any?): Any {
        when (mode) {
            0 -> {
                // The cast only checks the argument type. The event always uses the captured queue
                // item, not the clicked unit.
                action as PostUnit
                val cachedServerId = event.audioCached?.serverId
                val serverId = event.audio.serverId
                AnalyticsEvents.query(PageType.audio_queue, UIType.listen, cachedServerId, serverId)
                callback(AudioQueueEvent.ClickItem(event))
                return Unit
            }

            else -> {
                // Returns true only for an end-to-start swipe, after requesting removal. Any other
                // swipe state returns false without calling back.
                return when (action as SwipeState) {
                    SwipeState.EndToStart -> {
                        callback(AudioQueueEvent.RemoveItem(event))
                        true
                    }

                    else -> false
                }
            }
        }
    }
}

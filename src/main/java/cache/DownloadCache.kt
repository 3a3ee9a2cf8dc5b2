package cache

import app.events2.RootEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The post editor's messages to the root (alerts, the redirect to the published post). The editor
 * screen hands them on to the root view model.
 */
class DownloadCache {
    private val mutableEvents = MutableSharedFlow<RootEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<RootEvent> = mutableEvents

    fun dispatchEvent(event: RootEvent) {
        mutableEvents.tryEmit(event)
    }

    /** The last message; setting it dispatches it. */
    var value: RootEvent? = null
        set(event) {
            field = event
            if (event != null) dispatchEvent(event)
        }
}

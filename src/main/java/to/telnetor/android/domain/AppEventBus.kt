package to.telnetor.android.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Шина для отправки и получения событий приложения.
 */
class AppEventBus(private val coroutineScope: CoroutineScope) {
    /**
     * With no replay and no buffer, events sent while nobody is subscribed are lost. Besides the
     * AppEvents the bus carries the video players' stop/pause signals (StopSignalType), so it takes
     * any event; collectors pick the types they handle.
     */
    private val eventFlow = MutableSharedFlow<Any>()
    val events = eventFlow.asSharedFlow() // expose to clients

    fun send(event: Any) {
        // emit may suspend, so it runs in a new coroutine and send never blocks the caller.
        coroutineScope.launch {
            eventFlow.emit(event)
        }
    }
}
